package com.meltara.speech.support;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Shows a download's progress on a bar and its button.
 */
public class ProgressHandler {
    public final AppInstallTask task;
    public final ProgressBar progressBar;
    public final TextView button;
    public final SingleAdDetailResult detail;

    public ProgressHandler(AppInstallTask task, ProgressBar progressBar, TextView button, SingleAdDetailResult detail) {
        this.task = task;
        this.progressBar = progressBar;
        this.button = button;
        this.detail = detail;
    }
}
