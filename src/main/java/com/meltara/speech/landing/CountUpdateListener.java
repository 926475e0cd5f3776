package com.meltara.speech.landing;

import android.animation.ValueAnimator;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

/**
 * Shows the single-reward page's count-up.
 */
public class CountUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpeechVoiceMultipleRewardSingleActivity activity;
    public final boolean isInt;

    public CountUpdateListener(SpeechVoiceMultipleRewardSingleActivity activity, boolean isInt) {
        this.activity = activity;
        this.isInt = isInt;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
