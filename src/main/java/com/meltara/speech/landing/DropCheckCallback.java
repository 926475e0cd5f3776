/*
 * Handles the server answer to the drop confirmation sent from the continue page. A true response
 * shows a cancelable loading dialog and requests a single ad for the manager's current slot with
 * an empty second argument; AdLoadCallback then takes over the dialog and the page. A false
 * response changes nothing.
 */
package com.meltara.speech.landing;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

public class DropCheckCallback extends BaseCallback<Boolean> {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public DropCheckCallback(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean response) {
        if (response) {
            SpeechVoiceManager voiceManager = SpeechVoiceManager.getVoiceManager();
            LoadingDialog loadingDialog = LoadingDialog.create(activity);
            loadingDialog.setCancelable(true);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            voiceManager.getSingleAdDetail(voiceManager.getAdSlot(), "",
                    new AdLoadCallback(activity, loadingDialog, voiceManager));
        }
    }
}
