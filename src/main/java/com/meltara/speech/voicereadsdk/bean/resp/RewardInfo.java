package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The reward the server grants for a finished ad.
 */
public class RewardInfo {
    public float rewardCount;

    public float getRewardCount() {
        return rewardCount;
    }
}
