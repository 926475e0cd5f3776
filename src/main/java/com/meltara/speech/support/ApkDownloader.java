package com.meltara.speech.support;

import android.content.Context;
import android.os.Environment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads APKs with FileDownloader, in the app's process; statuses are FileDownloader's.
 */
public class ApkDownloader {
    /** The task id of the last download started for each save path. */
    public static final Map<String, Integer> taskIds = new ConcurrentHashMap<>();
    public final Context context;
    public DownloadListener downloadListener;
    public BaseDownloadTask downloadTask;

    public ApkDownloader(Context context) {
        this.context = context.getApplicationContext();
        FileDownloader.setup(this.context);
    }

    public String getSavePath(String name) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name + ".apk").getPath();
    }

    /** A finished file that no task of this run knows counts as completed (-3). */
    public int getStatus(String path) {
        Integer id = taskIds.get(path);
        return FileDownloader.getImpl().getStatus(id == null ? 0 : id, path);
    }

    public boolean isDownloaded(String path) {
        return getStatus(path) == FileDownloadStatus.completed;
    }

    public boolean isDownloading(String path) {
        return FileDownloadStatus.isIng(getStatus(path));
    }

    /** Without a listener of its own, the download runs unwatched. */
    public void download(DownloadInfo info) {
        downloadTask = FileDownloader.getImpl().create(info.getUrl()).setPath(info.getSavePath())
                .setListener(downloadListener != null ? downloadListener : new FileDownloadSampleListener());
        taskIds.put(info.getSavePath(), downloadTask.getId());
        downloadTask.start();
    }
}
