/*
 * Applies each animated float to both the horizontal and vertical scale of the reserved page's
 * scale view, so it scales evenly; the animator must produce Float values or the cast fails.
 */
package com.meltara.speech.landing;

import android.animation.ValueAnimator;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

public class ScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final SpeechVoiceMultipleRewardReservedActivity activity;

    public ScaleAnimationListener(SpeechVoiceMultipleRewardReservedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float scale = (float) valueAnimator.getAnimatedValue();
        activity.scaleView.setScaleX(scale);
        activity.scaleView.setScaleY(scale);
    }
}
