/*
 * Listens for an earlier animation to end, then starts a second animation that counts a float from
 * 0 up to the activity's reward count over 800 ms. Each frame goes to CountUpdateListener,
 * together with a flag saying whether the reward is a whole number, and CountEndListener is told
 * when counting finishes.
 */
package com.meltara.speech.landing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

/**
 * @Description: 奖励数字增长
 */
public class RewardCountAnimator extends AnimatorListenerAdapter {
    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public RewardCountAnimator(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        //奖励
        float price = activity.getRewardInfo().rewardCount;

        //判断是否是整数位
        boolean isInt = price - (int) price == 0;
        // isInt above keeps only the fractional part: a reward of 2.5 gives 2.5 - 2 = 0.5, so
        // false; 3.0 gives 0, so true.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, price);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new CountUpdateListener(activity, isInt));
        valueAnimator.addListener(new CountEndListener(activity));
        valueAnimator.start();
    }
}
