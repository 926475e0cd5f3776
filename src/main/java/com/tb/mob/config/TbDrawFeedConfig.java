/*
 * Holds codeId, the channel strings, a container, a count and a height for one draw feed request.
 * The nested Builder gathers these values in any order, and build() pushes them into a fresh
 * instance through the public setters. This config has no width field. Nothing is validated, so
 * nulls and out-of-range numbers pass straight through.
 */
package com.tb.mob.config;

import android.view.ViewGroup;

public class TbDrawFeedConfig {
    private String codeId;
    private String channelNum;//聚合渠道
    private String channelVersion;//渠道版本号
    private ViewGroup viewGroup;
    /**
     * A plain int with no bounds check. build() always sets it, so a config from the Builder holds
     * 1 unless count() was called.
     */
    private int count;
    private int viewHigh;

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

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public void setViewHigh(int viewHigh) {
        this.viewHigh = viewHigh;
    }

    /**
     * Builder defaults are count 1 and viewHigh 0, and the Strings and container start as null.
     */
    public static class Builder {
        private String codeId;
        private String channelNum;
        private String channelVersion;
        private ViewGroup viewGroup;
        private int count = 1;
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

        public Builder container(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        /**
         * Any int is accepted, including 0 or a negative value, and it reaches the config
         * unchanged.
         */
        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder viewHigh(int viewHigh) {
            this.viewHigh = viewHigh;
            return this;
        }

        /**
         * build() does not reset the Builder. Later Builder calls affect only configs built after
         * them, and every config built from this Builder shares the same container reference.
         */
        public TbDrawFeedConfig build() {
            TbDrawFeedConfig config = new TbDrawFeedConfig();
            config.setCodeId(codeId);
            config.setChannelNum(channelNum);
            config.setChannelVersion(channelVersion);
            config.setViewGroup(viewGroup);
            config.setViewHigh(viewHigh);
            config.setCount(count);
            return config;
        }
    }
}
