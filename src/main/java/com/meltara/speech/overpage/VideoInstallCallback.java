/*
 * Once the advertised package installs, switches the video over page's button to a fixed label
 * through the subclass's setButtonText.
 */
package com.meltara.speech.overpage;

import com.meltara.speech.support.AppInstallTask;

public class VideoInstallCallback implements AppInstallTask.InstallCallback {

    public final VideoOverPageActivity activity;

    public VideoInstallCallback(VideoOverPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPackageInstalled(String packageName) {
        activity.setButtonText("打开");
    }
}
