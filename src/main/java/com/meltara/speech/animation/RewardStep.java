package com.meltara.speech.animation;

import android.view.View;
import android.widget.TextView;

import com.meltara.speech.step.BaseStep;
import com.meltara.speech.step.Step;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;

/**
 * The mall page's reward step.
 */
public class RewardStep extends BaseStep {
    public final SpeechVoiceMallActivity activity;
    public final View rootLayout;
    public final View packageView;
    public final TextView subtitleView;
    public final View rewardView;
    public final TextView rewardTip;

    public RewardStep(SpeechVoiceMallActivity activity, View rootLayout, View packageView, TextView subtitleView,
                      View rewardView, TextView rewardTip) {
        this.activity = activity;
        this.rootLayout = rootLayout;
        this.packageView = packageView;
        this.subtitleView = subtitleView;
        this.rewardView = rewardView;
        this.rewardTip = rewardTip;
    }

    @Override
    public void start(Step.Callback2 callback) {
    }
}
