/*
 * Holds codeId, the channel strings, a container, an int clickType and a boolean vPlus for one
 * splash request. Builder calls set these values in any order, and build() moves them into a new
 * config through the public setters. Unset Strings and the container remain null. clickType and
 * vPlus keep the Builder defaults unless they are overridden.
 */
package com.tb.mob.config;

import android.view.ViewGroup;

public class TbSplashConfig {
    private String codeId;
    private String channelNum;//聚合渠道
    private String channelVersion;//渠道版本号
    private ViewGroup viewGroup;
    private int clickType;
    private boolean vPlus;

    public static class Builder {
        private String codeId;
        private String channelNum;
        private String channelVersion;
        private ViewGroup viewGroup;
        /**
         * Without calls, clickType is 1 and vPlus is false. Any int is accepted for clickType.
         */
        private int clickType = 1;
        private boolean vPlus = false;


        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * The container is stored by reference, and null is accepted.
         */
        public Builder container(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        public Builder clickType(int clickType) {
            this.clickType = clickType;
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

        public Builder vPlus(boolean vPlus) {
            this.vPlus = vPlus;
            return this;
        }

        /**
         * build() does not reset the Builder, so several configs can come from one Builder and
         * share the same container.
         */
        public TbSplashConfig build() {
            TbSplashConfig config = new TbSplashConfig();
            config.setCodeId(codeId);
            config.setChannelNum(channelNum);
            config.setChannelVersion(channelVersion);
            config.setViewGroup(viewGroup);
            config.setClickType(clickType);
            config.setvPlus(vPlus);
            return config;
        }
    }

    public String getChannelNum() {
        return channelNum;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public int getClickType() {
        return clickType;
    }

    public String getCodeId() {
        return codeId;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    /**
     * The accessors follow the field name, so they are isvPlus() and setvPlus() with a lowercase v
     * after the prefix.
     */
    public boolean isvPlus() {
        return vPlus;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public void setvPlus(boolean vPlus) {
        this.vPlus = vPlus;
    }
}
