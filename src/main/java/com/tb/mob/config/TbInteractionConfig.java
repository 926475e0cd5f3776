/*
 * Holds codeId, the channel strings and a width for one interaction request. It has no container
 * or height. The nested Builder chains its setters in any order, and build() copies the values
 * into a new config through the public setters, with no validation.
 */
package com.tb.mob.config;

public class TbInteractionConfig {
    private String codeId;
    private String channelNum;//聚合渠道
    private String channelVersion;//渠道版本号
    private int viewWidth;



    public static class Builder {
        private String codeId;
        private String channelNum;
        private String channelVersion;
        /**
         * Unlike the banner and feed Builders, which default to 350, the default width here is
         * 450.
         */
        private int viewWidth = 450;


        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder viewWidth(int viewWidth) {
            this.viewWidth = viewWidth;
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
         * A new config is made on each call, and the Builder keeps its values, so it can be
         * reused.
         */
        public TbInteractionConfig build() {
            TbInteractionConfig config = new TbInteractionConfig();
            config.setCodeId(codeId);
            config.setChannelNum(channelNum);
            config.setChannelVersion(channelVersion);
            config.setViewWidth(viewWidth);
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
     * Any int is stored as given, including 0 or a negative value.
     */
    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }
}
