package com.meltara.speech.landing;

import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

/**
 * Ends the single-reward page's count-up.
 */
public class CountEndListener extends AnimatorListenerAdapter {
    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public CountEndListener(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }
}
