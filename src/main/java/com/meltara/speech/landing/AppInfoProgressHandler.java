/*
 * Binds the shared install-progress handling to the app info page: the task, background bar,
 * button and ad detail pass unchanged to the ProgressHandler base, and the page itself is held in
 * a final field.
 */
package com.meltara.speech.landing;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.support.AppInstallTask;
import com.meltara.speech.support.ProgressHandler;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;

public class AppInfoProgressHandler extends ProgressHandler {

    public final SpeechVoiceAppInfoActivity activity;

    public AppInfoProgressHandler(SpeechVoiceAppInfoActivity activity, AppInstallTask task,
                                  ProgressBar progressBarBg, TextView btn,
                                  SingleAdDetailResult detail) {
        super(task, progressBarBg, btn, detail);
        this.activity = activity;
    }
}
