package com.meltara.speech.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.step.AnimatorStep;
import com.meltara.speech.support.RewardVerifier;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;

/**
 * The mall page's reward, after a good reading: the red packet opens (grows and fades), the
 * reading tip gives way to the goods' rewards and reward tip, which stay on screen a moment before
 * the chain moves on. The server is asked whether the app gets the reward.
 */
public class RewardStep extends AnimatorStep {
    public final SpeechVoiceMallActivity activity;
    public final View packageView;
    public final TextView subtitleView;
    public final View rewardView;
    public final TextView rewardTip;

    public RewardStep(SpeechVoiceMallActivity activity, View rootLayout, View packageView, TextView subtitleView,
                      View rewardView, TextView rewardTip) {
        this.activity = activity;
        this.packageView = packageView;
        this.subtitleView = subtitleView;
        this.rewardView = rewardView;
        this.rewardTip = rewardTip;
    }

    @Override
    public void prepare() {
        subtitleView.setVisibility(View.INVISIBLE);
        rewardView.setAlpha(0);
        rewardTip.setAlpha(0);
        rewardView.setVisibility(View.VISIBLE);
        rewardTip.setVisibility(View.VISIBLE);
        RewardVerifier.requestReward(activity.adDetail.adId, activity.adDetail.rewardCount);
    }

    @Override
    public Animator createAnimator() {
        Animator open = ObjectAnimator.ofPropertyValuesHolder(packageView,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f), PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f)).setDuration(300);
        Animator show = ObjectAnimator.ofFloat(rewardView, "alpha", 0f, 1f).setDuration(500);
        Animator showTip = ObjectAnimator.ofFloat(rewardTip, "alpha", 0f, 1f).setDuration(500);
        // the rewards stay in view for 1.5 s
        Animator stay = ObjectAnimator.ofFloat(rewardTip, "alpha", 1f, 1f).setDuration(1500);
        AnimatorSet set = new AnimatorSet();
        set.play(show).with(showTip).after(open);
        set.play(stay).after(show);
        return set;
    }
}
