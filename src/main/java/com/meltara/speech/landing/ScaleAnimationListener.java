package com.meltara.speech.landing;

import android.animation.ValueAnimator;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

/**
 * Applies each animated value to both axes of scaleView, so it scales evenly. The animator must
 * produce Float values.
 */
public class ScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final SpeechVoiceMultipleRewardReservedActivity activity;

    public ScaleAnimationListener(SpeechVoiceMultipleRewardReservedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float scale = (float) valueAnimator.getAnimatedValue();
        View rootView = activity.scaleView;
        rootView.setScaleX(scale);
        rootView.setScaleY(scale);
    }
}
