/*
 * Writes each animated value of the reward count into the page's count view.
 */
package com.meltara.speech.landing;

import android.animation.ValueAnimator;

import com.meltara.speech.support.NumberFormats;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

import java.math.BigDecimal;

public class RewardTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SpeechVoiceMultipleRewardLandingActivity activity;
    public final boolean singleNumber;

    public RewardTextUpdateListener(SpeechVoiceMultipleRewardLandingActivity activity, boolean singleNumber) {
        this.activity = activity;
        this.singleNumber = singleNumber;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value passes through its string form into a BigDecimal. In whole-number mode
        // intValue drops the fraction, so 3.7 shows as 3 during the animation. Otherwise the
        // shared decimal format renders the float.
        BigDecimal bigDecimal = new BigDecimal(animation.getAnimatedValue().toString());
        activity.rewardCountView.setText(singleNumber
                ? String.valueOf(bigDecimal.intValue())
                : NumberFormats.DECIMAL_FORMAT.format(bigDecimal.floatValue()));
    }
}
