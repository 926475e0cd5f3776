/*
 * Handles the open button on the app-permission screen: it passes the screen's ad detail to the
 * shared install task as a download click, then closes the screen.
 */
package com.meltara.speech.landing;

import android.view.View;

import com.meltara.speech.support.AppInstallTask;
import com.meltara.speech.support.BaseClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

public class AppPermissionOpenClickListener extends BaseClickListener {

    public final SpeechVoiceAppPermissionActivity activity;

    public AppPermissionOpenClickListener(SpeechVoiceAppPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        // The install task is looked up by the ad id, log id and package name taken from the
        // activity's ad detail.
        AppInstallTask.getInstance(activity, activity.adDetail.adId,
                activity.adDetail.logId, activity.adDetail.packageName)
                .onDownloadClick(activity.adDetail, false);
        activity.finish();
    }

}
