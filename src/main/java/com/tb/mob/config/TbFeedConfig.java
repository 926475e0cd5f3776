/*
 * Carries codeId, the channel strings, a container, a count and both a width and a height for one
 * feed request. Callers chain Builder methods in any order and finish with build(). build() makes
 * a new config and copies each Builder field into it through the setters. The getters return
 * exactly what was stored, and the public setters let the values change after build.
 */
package com.tb.mob.config;

import android.view.ViewGroup;

public class TbFeedConfig {
    private String codeId;
    private String channelNum;//聚合渠道
    private String channelVersion;//渠道版本号
    private ViewGroup viewGroup;
    private int count;
    private int viewWidth;
    private int viewHigh;

    public static class Builder {
        private String codeId;
        private String channelNum;
        private String channelVersion;
        private ViewGroup viewGroup;
        /**
         * With no calls, the Builder yields count 1, viewWidth 350 and viewHigh 0. For example,
         * new Builder().codeId(x).build() gives getCount() 1, getViewWidth() 350 and getViewHigh()
         * 0.
         */
        private int count = 1;
        private int viewWidth = 350;
        private int viewHigh;

        public Builder channelNum(String channelNum) {
            this.channelNum = channelNum;
            return this;
        }

        public Builder channelVersion(String channelVersion) {
            this.channelVersion = channelVersion;
            return this;
        }

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * The container is kept by reference. Passing null is accepted and is stored as null.
         */
        public Builder container(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder viewHigh(int viewHigh) {
            this.viewHigh = viewHigh;
            return this;
        }

        public Builder viewWidth(int viewWidth) {
            this.viewWidth = viewWidth;
            return this;
        }
        /**
         * The order of the setter calls here does not matter because each setter writes only its
         * own field. Calling build() twice gives two independent configs with equal values.
         */
        public TbFeedConfig build() {
            TbFeedConfig config = new TbFeedConfig();
            config.setCodeId(codeId);
            config.setChannelNum(channelNum);
            config.setChannelVersion(channelVersion);
            config.setViewGroup(viewGroup);
            config.setViewWidth(viewWidth);
            config.setViewHigh(viewHigh);
            config.setCount(count);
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

    public int getCount() {
        return count;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public int getViewHigh() {
        return viewHigh;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    /**
     * No range check. Code that reads getCount() gets whatever was last set here or by the
     * Builder.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public void setViewHigh(int viewHigh) {
        this.viewHigh = viewHigh;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }
}
