/*
 * Handles the answer to a reward check. When the server says there is enough, it loads a single
 * voice ad and leaves the loading dialog to the load listener. Otherwise, or on error, it closes
 * the dialog here.
 */
package com.meltara.speech.landing;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.http.ApiError;
import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

public class RewardSingleCallback extends BaseCallback<Boolean> {

    public final SpeechVoiceMultipleRewardSingleActivity activity;
    public final LoadingDialog dialog;

    public RewardSingleCallback(SpeechVoiceMultipleRewardSingleActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Boolean enough) {
        if (enough) {
            SpeechVoiceManager voiceManager = SpeechVoiceManager.getVoiceManager();
            // The dialog stays open here; SingleAdLoadListener dismisses it on load success or
            // error.
            voiceManager.getSingleAdDetail(voiceManager.getAdSlot(), "",
                    new SingleAdLoadListener(activity, dialog, voiceManager));
        } else {
            dialog.dismiss();
        }

    }

    @Override
    public void onError(ApiError error) {
        // Default error handling runs first, then the dialog is closed.
        super.onError(error);
        dialog.dismiss();
    }
}
