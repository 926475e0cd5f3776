package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.voicereadsdk.R;

/**
 * The single-reward page.
 */
public class SpeechVoiceMultipleRewardSingleActivity extends VoiceBaseActivity {
    public boolean adShown;
    public RewardInfo rewardInfo;
    public EventReporter eventReporter;
    public Object voiceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_page);
    }

    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public static class RewardInfo {
        public float rewardCount;
    }

    public static class EventReporter {
        public void report(Object adInfo, Object voiceInfo) {
        }
    }
}
