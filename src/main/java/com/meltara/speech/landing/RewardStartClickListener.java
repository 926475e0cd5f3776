/*
 * Starts the multiple-reward experience when the start button is tapped, hiding the gesture hint
 * and starting the button pulse.
 */
package com.meltara.speech.landing;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

/**
 * 多重奖励开始赚钱点击事件
 */
public class RewardStartClickListener implements View.OnClickListener {

    /**
     * 多重奖励落地页
     */
    public final SpeechVoiceMultipleRewardLandingActivity activity;

    public RewardStartClickListener(SpeechVoiceMultipleRewardLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The hint is hidden and the pulse started before the experience begins; startPulse does
        // nothing if the pulse already exists.
        activity.gestureImage.setVisibility(View.GONE);
        activity.startPulse();
        activity.startExperience();
    }
}
