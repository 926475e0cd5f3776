/*
 * Runs when the reward count animation ends and opens the reward page on the landing activity, but
 * only if hasShownReward returns false.
 */
package com.meltara.speech.landing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

public class RewardAnimationEndListener extends AnimatorListenerAdapter {

    public final SpeechVoiceMultipleRewardLandingActivity activity;

    public RewardAnimationEndListener(SpeechVoiceMultipleRewardLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!this.activity.hasShownReward()) {
            activity.showRewardPage();
        }
    }
}
