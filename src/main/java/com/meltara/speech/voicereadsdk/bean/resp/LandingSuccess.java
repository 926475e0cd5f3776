package com.meltara.speech.voicereadsdk.bean.resp;

public class LandingSuccess {
    // 1: the reading earns its reward
    private int giveReadingReward;

    public int getGiveReadingReward() {
        return giveReadingReward;
    }
}
