package com.meltara.speech.landing;

import android.animation.ValueAnimator;

import com.meltara.speech.support.NumberFormats;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import java.math.BigDecimal;

/**
 * Writes each frame of the single-reward page's count-up into its reward text: whole rewards as
 * integers, others through the decimal format.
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
        BigDecimal value = new BigDecimal(animation.getAnimatedValue().toString());
        activity.rewardCountView.setText(isInt
                ? String.valueOf(value.intValue())
                : NumberFormats.DECIMAL_FORMAT.format(value.floatValue()));
    }
}
