/*
 * Runnable that hands the dialog's ad detail and the count view to the reward presenter, then
 * dismisses the dialog, so the detail is read before the dismissal.
 */
package com.meltara.speech.landing;

import com.meltara.speech.dialog.RewardDialog;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

public class RewardDismissTask implements Runnable {

    public final SpeechVoiceMultipleRewardLandingActivity activity;
    public final RewardDialog dialog;

    public RewardDismissTask(SpeechVoiceMultipleRewardLandingActivity activity, RewardDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        activity.rewardPresenter.showReward(dialog.detail, activity.rewardCountView);
        dialog.dismiss();
    }
}
