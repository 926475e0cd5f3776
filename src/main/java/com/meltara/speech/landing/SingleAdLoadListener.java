/*
 * Finishes the single-reward flow once the voice ad load ends. On success it marks the ad shown,
 * closes the dialog and the activity, then shows the ad. On error it closes the dialog and either
 * exits or logs.
 */
package com.meltara.speech.landing;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.support.AdExit;
import com.meltara.speech.support.LogUtil;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

public class SingleAdLoadListener implements VoiceAdLoadListener {

    public final SpeechVoiceMultipleRewardSingleActivity activity;
    public final LoadingDialog dialog;
    public final SpeechVoiceManager voiceManager;

    public SingleAdLoadListener(SpeechVoiceMultipleRewardSingleActivity activity, LoadingDialog dialog, SpeechVoiceManager voiceManager) {
        this.activity = activity;
        this.dialog = dialog;
        this.voiceManager = voiceManager;
    }

    @Override
    public void onAdLoadSuccess(float price, int width, int height) {
        // adShown is set before the activity is finished, and the ad is then shown from that
        // finishing activity with a null second argument.
        activity.adShown = true;
        dialog.dismiss();
        activity.finish();
        voiceManager.showVoiceAd(activity, null);
    }

    @Override
    public void onAdLoadError(int code, String message) {
        dialog.dismiss();
        // The dialog is already closed for every error. Codes 8007 and 8008 exit the SDK,
        // and all other codes only log the message.
        if (code == 8007 || code == 8008) {
            AdExit.Holder.INSTANCE.exit();
        } else {
            LogUtil.log(message);
        }
    }

}
