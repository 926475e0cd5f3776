/*
 * Once the package installs, relabels the full-sound page's open button. It uses the over-page
 * button message, or a fixed fallback label when no over-page result has arrived yet.
 */
package com.meltara.speech.overpage;

import com.meltara.speech.support.AppInstallTask;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;

public class SoundFullInstallCallback implements AppInstallTask.InstallCallback {

    public final SpeechVoiceSoundFullActivity activity;

    public SoundFullInstallCallback(SpeechVoiceSoundFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPackageInstalled(String packageName) {
        activity.openButton.setText(activity.overPage != null ? activity.overPage.getButtonMsg() : "打开");
    }
}
