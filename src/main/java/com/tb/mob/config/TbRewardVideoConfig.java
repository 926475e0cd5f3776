/*
 * Holds the settings for one reward video request: codeId, the channel strings, callExtraData, a
 * userId, an orientation and a playNow flag. The Builder starts with a vertical orientation and
 * playNow set to true, and it leaves the Strings null until they are set. build() copies all seven
 * values into a fresh config through the public setters. The getters then return those values
 * unchanged, and no field is validated.
 */
package com.tb.mob.config;

import com.tb.mob.TbManager;

public class TbRewardVideoConfig {
    private String codeId;
    private String channelNum;//聚合渠道
    private String channelVersion;//渠道版本号
    private String callExtraData;
    /**
     * Typed as the Orientation enum nested in TbManager, so only its constants or null can be
     * stored.
     */
    private TbManager.Orientation orientation;
    private String userId;
    private boolean playNow;

    public static class Builder {
        private String codeId;
        private String channelNum;
        private String channelVersion;
        private String callExtraData;
        /**
         * The default is VIDEO_VERTICAL. Calling orientation(null) replaces it with null, because
         * the Builder method does not check its argument.
         */
        private TbManager.Orientation orientation = TbManager.Orientation.VIDEO_VERTICAL;
        private String userId;
        /**
         * This defaults to true, so callers must pass false explicitly to turn it off.
         * callExtraData and userId stay null unless they are set.
         */
        private boolean playNow = true;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder callExtraData(String callExtraData) {
            this.callExtraData = callExtraData;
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

        public Builder orientation(TbManager.Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder playNow(boolean playNow) {
            this.playNow = playNow;
            return this;
        }

        /**
         * Each setter writes only its own field, so the order here does not matter. Each call
         * returns a new config built from the Builder's current values.
         */
        public TbRewardVideoConfig build() {
            TbRewardVideoConfig config = new TbRewardVideoConfig();
            config.setCodeId(codeId);
            config.setChannelNum(channelNum);
            config.setChannelVersion(channelVersion);
            config.setUserId(userId);
            config.setCallExtraData(callExtraData);
            config.setOrientation(orientation);
            config.setPlayNow(playNow);
            return config;
        }
    }

    public String getCallExtraData() {
        return callExtraData;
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

    public TbManager.Orientation getOrientation() {
        return orientation;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * This boolean getter uses the is- prefix, so the playNow field is read through isPlayNow().
     */
    public boolean isPlayNow() {
        return playNow;
    }

    public void setCallExtraData(String callExtraData) {
        this.callExtraData = callExtraData;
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

    public void setOrientation(TbManager.Orientation orientation) {
        this.orientation = orientation;
    }

    public void setPlayNow(boolean playNow) {
        this.playNow = playNow;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
