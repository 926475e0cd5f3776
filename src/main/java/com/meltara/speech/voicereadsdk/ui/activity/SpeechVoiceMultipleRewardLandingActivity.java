package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.landing.RewardLandingActivity;
import com.meltara.speech.voicereadsdk.R;

/**
 * The multi-reward landing page.
 */
public class SpeechVoiceMultipleRewardLandingActivity extends RewardLandingActivity {
    public TextView rewardCountView;
    public RewardPresenter rewardPresenter;
    public RewardResult rewardResult;
    public boolean rewardShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_page);
    }

    @Override
    public int getCountdownMax() {
        return 0;
    }

    public RewardResult getRewardResult() {
        return rewardResult;
    }

    public void showRewardPage() {
        rewardShown = true;
    }

    public boolean hasShownReward() {
        return rewardShown;
    }

    public static class RewardPresenter {
        public void showReward(Object detail, TextView countView) {
        }
    }

    public static class RewardResult {
        private float rewardCount;

        public float getRewardCount() {
            return rewardCount;
        }
    }
}
