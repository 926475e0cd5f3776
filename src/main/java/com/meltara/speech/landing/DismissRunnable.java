package com.meltara.speech.landing;

import com.meltara.speech.dialog.RewardDialog;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

public class DismissRunnable implements Runnable {
    public final SpeechVoiceMultipleRewardSingleActivity activity;
    public final RewardDialog dialog;

    public DismissRunnable(SpeechVoiceMultipleRewardSingleActivity activity, RewardDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Reports the dialog's ad info with the activity's reward info before dismissing the dialog.
     */
    @Override
    public void run() {
        activity.  eventReporter.report(dialog.adInfo, activity.rewardInfo);
        dialog.dismiss();
    }
}
