/*
 * Turns downloads started from the web location page into APK downloads. Each URL maps to a fixed
 * path in the app's external downloads folder, named by FileNames.getFileName plus ".apk". A file
 * already at that path is left alone while it downloads, installed when its status is completed,
 * and otherwise downloaded again. The ApkDownloader built in the constructor is asked for status
 * by path on every call.
 */
package com.meltara.speech.landing;

import android.os.Environment;
import android.webkit.DownloadListener;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.meltara.speech.support.ApkDownloader;
import com.meltara.speech.support.ApkInstaller;
import com.meltara.speech.support.FileNames;
import com.meltara.speech.support.LogUtil;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import java.io.File;

public class WebDownloadListener implements DownloadListener {

    public final SpeechWebLocationActivity activity;
    public ApkDownloader downloader;

    public WebDownloadListener(SpeechWebLocationActivity activity) {
        this.activity = activity;
        this.downloader = new ApkDownloader(activity);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // The same URL always yields the same path, which is what lets the checks below recognise
        // an earlier download of it.
        String savePath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + File.separator + FileNames.getFileName(url) + ".apk";

        // 如果文件存在
        if (new File(savePath).exists()) {
            // 如果正在下载，提示后直接返回
            if (downloader.isDownloading(savePath)) {
                LogUtil.log("\u6b63\u5728\u4e0b\u8f7d\u4e2d...");
                return;
            }

            // 如果已经下载完成，直接提示安装
            boolean downloaded = downloader.getStatus(savePath) == FileDownloadStatus.completed;
            // Only the completed status counts as finished. An existing file with any other status
            // falls through and the download is started again.
            if (downloaded) {
                installApk(savePath);
                return;
            }
        }

        // Reached for a path with no file, or for an existing file that is neither downloading nor
        // completed.
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setSavePath(savePath);
        downloader.download(downloadInfo);
    }

    /**
     * Checks again that the file exists, then starts the install intent from ApkInstaller; any
     * failure to start it is printed and swallowed.
     */
    private void installApk(String savePath) {
        File apkFile = new File(savePath);
        if (apkFile.exists()) {
            try {
                activity.startActivity(ApkInstaller.getInstallIntent(activity, savePath));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
