/*
 * Holds codeId, the channel strings and a count for one native request, with no view fields. The
 * Builder gathers the values, and build() copies them into a new config through the public
 * setters. No input is checked, so null Strings and any count pass through.
 */
package com.tb.mob.config;

public class TbNativeConfig {
    private String codeId;
    private String channelNum;//聚合渠道
    private String channelVersion;//渠道版本号
    private int count;

    public static class Builder {
        private String codeId;
        private String channelNum;
        private String channelVersion;
        /**
         * With no count() call, the built config reports a count of 1.
         */
        private int count = 1;


        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * Values of 0 or below are accepted unchanged.
         */
        public Builder count(int count) {
            this.count = count;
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
         * Each call gives a separate instance, so later Builder changes do not alter configs
         * already built.
         */
        public TbNativeConfig build() {
            TbNativeConfig config = new TbNativeConfig();
            config.setCodeId(codeId);
            config.setChannelNum(channelNum);
            config.setChannelVersion(channelVersion);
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
}
