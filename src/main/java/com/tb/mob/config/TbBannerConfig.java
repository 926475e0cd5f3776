/*
 * Holds the settings for one banner request: codeId, the two channel strings, a container
 * ViewGroup and a width and height. The nested Builder collects values in any order, and each call
 * returns the same Builder so the calls chain. build() then copies every value into a new config
 * through its public setters. No value is checked, so a missing codeId or container stays null and
 * any int, even a negative one, is kept as given.
 */
package com.tb.mob.config;

import android.view.ViewGroup;

public class TbBannerConfig {
    private String codeId;
    private String channelNum;//聚合渠道
    private String channelVersion;//渠道版本号
    private ViewGroup viewGroup;
    private int viewWidth;
    private int viewHight;

    /**
     * Until its method is called, each String and the container stay null and the two sizes keep
     * the defaults below.
     */
    public static class Builder {
        private String codeId;
        private String channelNum;
        private String channelVersion;
        private ViewGroup viewGroup;
        /**
         * If viewWidth or viewHight is never called, getViewWidth() returns 350 and getViewHight()
         * returns 0.
         */
        private int viewWidth = 350;
        private int viewHight = 0;


        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder container(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        public Builder viewWidth(int viewWidth) {
            this.viewWidth = viewWidth;
            return this;
        }

        public Builder viewHight(int viewHight) {
            this.viewHight = viewHight;
            return this;
        }

        public Builder channelNum(String channelNum) {
            this.channelNum = channelNum;
            return this;
        }

        public Builder channelVersion(String channelVersion) {
            this.channelVersion = channelVersion;
            return this;
        }


        /**
         * Each call makes a separate config from the Builder's current values, so one Builder can
         * produce several configs. The container is stored by reference and is not copied.
         */
        public TbBannerConfig build() {
            TbBannerConfig config = new TbBannerConfig();
            config.setCodeId(codeId);
            config.setChannelNum(channelNum);
            config.setChannelVersion(channelVersion);
            config.setViewGroup(viewGroup);
            config.setViewWidth(viewWidth);
            config.setViewHight(viewHight);
            return config;
        }
    }

    public String getChannelNum() {
        return channelNum;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public String getCodeId() {
        return codeId;
    }


    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public int getViewHight() {
        return viewHight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    /**
     * The setters are public, so anyone holding a built config can still change it.
     */
    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public void setViewHight(int viewHight) {
        this.viewHight = viewHight;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }
}
