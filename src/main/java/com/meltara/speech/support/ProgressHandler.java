package com.meltara.speech.support;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Shows a download's progress on a bar, and on its button the step the task is at: open, install,
 * the percentage, or the ad's download text.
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
        ProgressReporter.handlers.put(this, true);
    }

    public void onProgress(int progress) {
        progressBar.setProgress(progress);
        if (task.hasLaunchIntent()) {
            button.setText("打开");
        } else if (task.isDownloadComplete()) {
            button.setText("安装");
        } else if (task.isDownloadActive()) {
            button.setText(progress + "%");
        } else {
            button.setText(detail.landingBackShow.downloadText);
        }
    }
}
