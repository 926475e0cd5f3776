package com.meltara.speech.support;

/**
 * Hands an APK download's progress to its task.
 */
public class DownloadListener {
    public final AppInstallTask task;

    public DownloadListener(AppInstallTask task) {
        this.task = task;
    }
}
