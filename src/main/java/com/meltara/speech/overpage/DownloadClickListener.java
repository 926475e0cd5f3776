/*
 * Click handler for the download button on the full-sound page. Each single click passes the
 * activity's install task, over-page result and ad detail to
 * ResultNavigator.handleDownloadWithOptions, along with true and the event name
 * broadcast_download_click.
 */
package com.meltara.speech.overpage;

import android.view.View;

import com.meltara.speech.support.BaseClickListener;
import com.meltara.speech.support.ResultNavigator;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;

public class DownloadClickListener extends BaseClickListener {

    public final SpeechVoiceSoundFullActivity activity;

    public DownloadClickListener(SpeechVoiceSoundFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        ResultNavigator.handleDownloadWithOptions(activity, activity.appInstallTask, activity.overPage, activity.adDetail, true, "broadcast_download_click");
    }
}
