/*
 * Handles the result of the ad detail request started from the continue page. On success it closes
 * the loading dialog and finishes the page, then asks the voice manager to show the voice ad with
 * that page as context. On error it closes the dialog and then branches on the error code.
 */
package com.meltara.speech.landing;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.support.AdExit;
import com.meltara.speech.support.LogUtil;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

public class AdLoadCallback implements VoiceAdLoadListener {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;
    public final LoadingDialog loadingDialog;
    public final SpeechVoiceManager voiceManager;

    public AdLoadCallback(SpeechVoiceMultipleRewardMissionContinueActivity activity,
                          LoadingDialog loadingDialog, SpeechVoiceManager voiceManager) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.voiceManager = voiceManager;
    }

    @Override
    public void onAdLoadSuccess(float price, int width, int height) {
        loadingDialog.dismiss();
        activity.finish();
        voiceManager.showVoiceAd(activity, null);
    }

    @Override
    public void onAdLoadError(int code, String message) {
        loadingDialog.dismiss();
        // Codes 8007 and 8008 end the whole ad flow through the shared AdExit instance; any other
        // code leaves the page open and only logs the message.
        if (code == 8007 || code == 8008) {
            AdExit.Holder.INSTANCE.exit();
        } else {
            LogUtil.log(message);
        }
    }
}
