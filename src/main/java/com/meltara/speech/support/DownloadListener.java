/*
 * Forwards each FileDownloader callback for one AppInstallTask's APK to ProgressReporter under
 * that task's package name, as a percentage plus the bytes so far and the total. On completion it
 * also starts installation without an activity, and an error is logged before it is reported.
 */
package com.meltara.speech.support;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * Hands an APK download's progress to the package's ProgressHandlers and, once the APK is
 * complete, sends its install intent.
 */
public class DownloadListener extends FileDownloadListener {
    public final AppInstallTask task;

    public DownloadListener(AppInstallTask task) {
        this.task = task;
    }

    public void report(BaseDownloadTask download) {
        int soFar = download.getSmallFileSoFarBytes();
        int total = download.getSmallFileTotalBytes();
        // The percentage uses long arithmetic so soFar * 100 cannot overflow an int, and it is 0
        // while the total is zero or unknown; 512 of 2048 bytes gives 25.
        ProgressReporter.report(task.packageName, total > 0 ? (int) (soFar * 100L / total) : 0, soFar, total);
    }

    @Override
    protected void pending(BaseDownloadTask download, int soFarBytes, int totalBytes) {
        report(download);
    }

    @Override
    protected void progress(BaseDownloadTask download, int soFarBytes, int totalBytes) {
        report(download);
    }

    @Override
    protected void completed(BaseDownloadTask download) {
        report(download);
        task.installWithoutActivity();
    }

    @Override
    protected void paused(BaseDownloadTask download, int soFarBytes, int totalBytes) {
        report(download);
    }

    @Override
    protected void error(BaseDownloadTask download, Throwable e) {
        LogUtil.log(String.valueOf(e));
        report(download);
    }

    @Override
    protected void warn(BaseDownloadTask download) {
    }
}
