package com.meltara.speech.support;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;

import java.io.File;

/**
 * Downloads APKs.
 */
public class ApkDownloader {
    public final Context context;
    public DownloadListener downloadListener;
    public BaseDownloadTask downloadTask;

    public ApkDownloader(Context context) {
        this.context = context;
    }

    public String getSavePath(String name) {
        return new File(context.getExternalFilesDir("apk"), name + ".apk").getPath();
    }

    public int getStatus(String path) {
        return 0;
    }

    public boolean isDownloaded(String path) {
        return false;
    }

    public boolean isDownloading(String path) {
        return false;
    }

    public void download(DownloadInfo info) {
    }
}
