/*
 * When the animation it listens to ends, counts the reward text up from 0 to the reward count over
 * 800 ms. RewardTextUpdateListener renders each frame, and RewardAnimationEndListener opens the
 * reward page afterward.
 */
package com.meltara.speech.landing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

public class RewardCountAnimationListener extends AnimatorListenerAdapter {

    public final SpeechVoiceMultipleRewardLandingActivity activity;

    public RewardCountAnimationListener(SpeechVoiceMultipleRewardLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // 文本数字增长动画
        float rewardCount = activity.getRewardResult().getRewardCount();
        // True when the count has no fraction: 5.0 gives true and whole numbers are shown, while
        // 2.5 gives false and the decimal format is used.
        boolean singleNumber = rewardCount - (int)rewardCount == 0;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.000f, rewardCount);//这些值即最终结果值
        valueAnimator.setDuration(800);//设置时长
        valueAnimator.addUpdateListener(new RewardTextUpdateListener(activity, singleNumber));

        valueAnimator.addListener(new RewardAnimationEndListener(activity));
        valueAnimator.start();//开始动画
    }
}
