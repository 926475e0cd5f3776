/*
 * Tracks one advertised app from download through install. It reports clicks and the start of the
 * download, and it queues the APK through ApkDownloader. It opens the installer once the file is
 * on disk, launches the app if it is already installed, and listens for PACKAGE_ADDED to report
 * the install and notify callbacks. There is one instance per ad id and package pair in a shared
 * static map, so every screen showing the same ad shares the download state, report flags and
 * listeners. Adding the first listener registers the receiver and the download listener; removing
 * the last one unregisters the receiver.
 */
package com.meltara.speech.support;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.meltara.speech.api.AdApiClient;
import com.meltara.speech.http.ApiCallback;
import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.network.ReportClient;
import com.meltara.speech.network.VoiceApiClient;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppInstallTask {
    /**
     * Keyed by adId + "&" + packageName; nothing in this class removes entries, so a task stays
     * for the life of the process.
     */
    public static Map<String, AppInstallTask> instances = new ConcurrentHashMap<>();
    public ApkDownloader fileStore;
    public final Context appContext;
    public final String adId;
    public final String packageName;
    /**
     * startDownload fills logId and tagId from the ad detail only while they are empty, and
     * enqueueDownload always overwrites them.
     */
    public String logId = "";
    public String tagId = "";
    /**
     * When true, installApk registers the package receiver even with no listeners, and the
     * receiver unregisters itself after it sees the install.
     */
    public boolean keepMonitoring = false;

    public List<InstallCallback> listeners = new ArrayList<>();
    public PackageAddedReceiver installReceiver;
    /**
     * These flags make each report go out once. removeListener clears both, so later clicks can
     * report again.
     */
    public boolean downloadReported = false;
    public boolean detailReported = false;
    public Runnable delayedTask;

    public interface InstallCallback {
        void onPackageInstalled(String packageName);
    }

    public AppInstallTask(Context context, String adId, String logId, String packageName) {
        this.appContext = context.getApplicationContext();
        this.adId = adId;
        this.packageName = packageName;
        this.logId = logId;
        this.fileStore = new ApkDownloader(context);
        this.installReceiver = new PackageAddedReceiver();
    }

    /**
     * logId is used only when a new task is created. For example, a call with "L2" after an
     * earlier call with "L1" for the same ad and package returns the task that still holds "L1".
     */
    public static AppInstallTask getInstance(Context context, String adId, String logId, String packageName) {
        String key = adId + "&" + packageName;
        AppInstallTask task = instances.get(key);
        if (task == null) {
            task = new AppInstallTask(context, adId, logId, packageName);
            instances.put(key, task);
        }
        return task;
    }

    /**
     * Setup runs only when the list goes from empty to one listener, so later adds do not register
     * again; the download listener is attached to this task's downloader at that point.
     */
    public void addListener(InstallCallback callback) {
        if (listeners.isEmpty()) {
            fileStore.downloadListener = new DownloadListener(this);
            registerInstallReceiver();
        }
        listeners.add(callback);
    }

    public void removeListener(InstallCallback callback) {
        // Both report flags are reset even when the callback was not in the list.
        boolean removed = listeners.remove(callback);
        detailReported = false;
        downloadReported = false;

        // Only the removal that empties the list unregisters. The receiverRegistered flag stops a
        // second unregister, and any exception from unregisterReceiver is swallowed.
        if (removed && listeners.isEmpty()) {
            delayedTask = null;
            try {
                PackageAddedReceiver receiver = installReceiver;
                if (receiver.receiverRegistered) {
                    receiver.receiverRegistered = false;
                    appContext.unregisterReceiver(receiver);
                }
            } catch (Throwable th) {
                // 忽略
            }
        }
    }

    /**
     * The flag is set before registering, so a second call does nothing. The filter needs the
     * "package" data scheme because PACKAGE_ADDED broadcasts carry a package: URI.
     */
    public final void registerInstallReceiver() {
        PackageAddedReceiver receiver = installReceiver;
        if (!receiver.receiverRegistered) {
            receiver.receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            appContext.registerReceiver(receiver, filter);
        }
    }

    /**
     * Returns at once while a download is pending or running. Otherwise it reports the click and
     * app info once, then picks one path: launch the app if it has a launch intent, open the
     * installer if the APK finished downloading and still exists, or else build a DownloadInfo
     * from the ad detail and queue it.
     */
    public void startDownload(SingleAdDetailResult adDetail, String eventType) {
        if (isDownloadActive()) {
            return;
        }

        // 上报 APP信息
        if (!detailReported) {
            ReportClient.reportEventWithObject(eventType, Collections.singletonMap("adId", adId));

            BaseAppInfo reportInfo = new BaseAppInfo();
            reportInfo.setAdId(adDetail.adId);
            reportInfo.setTitleId(adDetail.titleId);
            reportInfo.setLogId(adDetail.logId);
            reportInfo.setSloganId(adDetail.sloganId);
            reportInfo.setPageId(adDetail.pageId);
            reportInfo.setFromPage("3");
            AdApiClient.reportAppInfo(reportInfo);
            detailReported = true;
        }

        if (TextUtils.isEmpty(logId)) {
            logId = adDetail.logId;
        }
        if (TextUtils.isEmpty(tagId)) {
            tagId = adDetail.tagId;
        }

        if (hasLaunchIntent()) {
            launchApp();
        } else {
            if (isDownloadComplete()) {
                installWithoutActivity();
            } else {
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.setTitle(adDetail.adName);
                downloadInfo.setUrl(adDetail.downloadUrl);
                downloadInfo.setDescription(adDetail.adContent);
                downloadInfo.setAdId(adDetail.adId);
                downloadInfo.setPackageName(adDetail.packageName);
                downloadInfo.setLogId(adDetail.logId);
                downloadInfo.setTagId(adDetail.tagId);
                enqueueDownload(downloadInfo);
            }
        }
    }

    /**
     * Landing-page clicks report "landing_download_click"; all others report
     * "confirm_download_click".
     */
    public void onDownloadClick(SingleAdDetailResult adDetail, boolean isLandingPage) {
        startDownload(adDetail, isLandingPage ? "landing_download_click" : "confirm_download_click");
    }

    /**
     * Takes logId and tagId from the download info and reports the download start once until the
     * flag is reset. It then starts the download unless one is already active for the same save
     * path.
     */
    public void enqueueDownload(DownloadInfo downloadInfo) {
        this.logId = downloadInfo.getLogId();
        this.tagId = downloadInfo.getTagId();

        if (!downloadReported) {
            downloadReported = true;
            VoiceApiClient voiceApiClient = VoiceApiClient.Holder.INSTANCE;
            HashMap<String, Object> params = new HashMap<>();
            params.put("logId", logId);
            params.put("tagId", tagId);
            voiceApiClient.apiService.reportDownload(ParamsBuilder.build(params)).enqueue(new ApiCallback<>());
        }

        // The save path comes from getFilePath, so the status checks, the download and the
        // installer all use the same file.
        String savePath = fileStore.getSavePath(getFilePath());
        if (!isDownloadActive()) {
            downloadInfo.setSavePath(savePath);
            fileStore.download(downloadInfo);
        }
    }

    /**
     * Prefixing the ad id keeps the files apart when different ads point to the same package.
     */
    public final String getFilePath() {
        return adId + FileNames.getFileName(packageName);
    }

    /**
     * Returns true whether or not the APK file existed.
     */
    public boolean installWithoutActivity() {
        installApk(null, false);
        return true;
    }

    public void launchApp() {
        Intent launchIntent = appContext
                .getPackageManager()
                .getLaunchIntentForPackage(packageName);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(launchIntent);
    }

    /**
     * With waitResult and a non-null activity it uses startActivityForResult with request code
     * 4978, so that activity gets the installer's result. Otherwise it starts the installer from
     * the application context, which relies on the NEW_TASK flag set in getInstallIntent. If the
     * file is missing, no installer opens, but the install-start report is still sent. It always
     * returns true.
     */
    public boolean installApk(Activity activity, boolean waitResult) {
        ReportClient.reportEventWithObject("install_start_monitor", Collections.singletonMap("pkage", packageName));

        if (waitResult && activity != null) {
            String apkPath = fileStore.getSavePath(getFilePath());
            File apkFile = new File(apkPath);
            if (apkFile.exists()) {
                try {
                    Intent intent = ApkInstaller.getInstallIntent(activity, apkPath);
                    intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                    intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, packageName);
                    activity.startActivityForResult(intent, 4978);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        } else {
            Context context = appContext;
            String apkPath = fileStore.getSavePath(getFilePath());
            File apkFile = new File(apkPath);
            if (apkFile.exists()) {
                try {
                    Intent intent = ApkInstaller.getInstallIntent(context, apkPath);
                    context.startActivity(intent);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        VoiceApiClient voiceApiClient = VoiceApiClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        params.put("packageName", packageName);
        voiceApiClient.apiService.reportInstallStart(ParamsBuilder.build(params)).enqueue(new ApiCallback<>());

        // When listeners exist, addListener has already registered the receiver; this covers the
        // case with no listeners.
        if (listeners.isEmpty() && keepMonitoring) {
            registerInstallReceiver();
        }

        return true;
    }

    /**
     * Only pending, started, connected and progress count as active; any other status lets
     * startDownload go ahead.
     */
    public boolean isDownloadActive() {
        String savePath = fileStore.getSavePath(getFilePath());
        int status = fileStore.getStatus(savePath);
        return status == FileDownloadStatus.pending || status == FileDownloadStatus.started
                || status == FileDownloadStatus.connected || status == FileDownloadStatus.progress;
    }

    /**
     * Both conditions must hold: a completed status whose file was later deleted counts as not
     * complete, so startDownload downloads again.
     */
    public boolean isDownloadComplete() {
        String savePath = fileStore.getSavePath(getFilePath());
        int status = fileStore.getStatus(savePath);
        return new File(savePath).exists() && status == FileDownloadStatus.completed;
    }

    /**
     * Looser than isDownloadComplete, because any one check is enough; a file at the save path
     * alone makes it true.
     */
    public boolean isApkReady() {
        String savePath = fileStore.getSavePath(getFilePath());
        return new File(savePath).exists()
                || fileStore.isDownloaded(savePath)
                || fileStore.getStatus(savePath) == FileDownloadStatus.completed;
    }

    public boolean hasLaunchIntent() {
        return ApkInstaller.isAppInstalled(appContext, packageName);
    }

    public void setKeepMonitoring(boolean keepMonitoring) {
        this.keepMonitoring = keepMonitoring;
    }

    /**
     * Matches each PACKAGE_ADDED broadcast against this task's packageName. On a match it reports
     * the landing install to the API and as an event, notifies the listeners, and reports progress
     * at 100.
     */
    public class PackageAddedReceiver extends BroadcastReceiver {

        public boolean receiverRegistered;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                String installedPkg = intent.getDataString();
                if (!TextUtils.isEmpty(installedPkg) && installedPkg.startsWith("package:")) {
                    // Strips the 8-character "package:" prefix, so "package:com.a" becomes "com.a"
                    // before the comparison.
                    installedPkg = installedPkg.substring(8);
                }
                if (TextUtils.equals(packageName, installedPkg)) {
                    VoiceApiClient voiceApiClient = VoiceApiClient.Holder.INSTANCE;
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("logId", logId);
                    params.put("tagId", tagId);
                    params.put("packageName", packageName);
                    voiceApiClient.apiService.reportLandingInstall(ParamsBuilder.build(params))
                            .enqueue(new ApiCallback<>());

                    ReportClient.reportEventWithObject("landing_install_monitor",
                            Collections.singletonMap("pkage", packageName));

                    for (InstallCallback callback : listeners) {
                        callback.onPackageInstalled(packageName);
                    }

                    // The receiver removes itself only in keep-monitoring mode with no listeners;
                    // when listeners exist, removeListener unregisters it.
                    if (listeners.isEmpty() && keepMonitoring && receiverRegistered) {
                        receiverRegistered = false;
                        appContext.unregisterReceiver(PackageAddedReceiver.this);
                    }
                    ProgressReporter.report(packageName, 100, 100, 100);
                }
            }
        }
    }
}
