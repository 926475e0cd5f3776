/*
 * Decides what happens on landing-page back presses and download clicks. On back with the exit pop
 * set, it reports the click and then either shows LandingExitDialog, when the APK is not ready and
 * the ad asks for the dialog, or closes all ad screens. For downloads, method 1 reports app info
 * and opens the download URL in the in-app web view. An "h5" app info type opens the app info
 * screen first, and every other case goes to AppInstallTask.startDownload.
 */
package com.meltara.speech.support;

import android.content.Context;

import com.meltara.speech.api.AdApiClient;
import com.meltara.speech.dialog.LandingExitDialog;
import com.meltara.speech.network.ReportClient;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

public class ResultNavigator {

    public static void handleLandingBack(
            Context context, boolean isExitPop,
            AppInstallTask appInstallTask, SingleAdDetailResult adDetailResult
    ) {
        // When isExitPop is false nothing happens, not even the report.
        if (isExitPop) {
            ReportClient.reportEvent("landing_back_click");
            if (!appInstallTask.isApkReady() && adDetailResult.landingBackShow.isShow) {
                new LandingExitDialog(context, appInstallTask, adDetailResult).show();
            } else {
                AdExit.Holder.INSTANCE.closeAll();
            }
        }
    }

    public static void handleDownload(
            Context context, AppInstallTask appInstallTask,
            OverPageResult overPageResult, SingleAdDetailResult adDetailResult
    ) {
        // Passes no exit pop and the landing click event, so the h5 app info screen can still be
        // shown.
        handleDownloadWithOptions(context, appInstallTask, overPageResult, adDetailResult,
                false, "landing_download_click");
    }

    public static void handleDownloadWithOptions(
            Context context, AppInstallTask appInstallTask,
            OverPageResult overPageResult, SingleAdDetailResult adDetailResult,
            boolean isExitPop, String eventType
    ) {
        boolean isWebDownload;

        if (overPageResult != null
                && overPageResult.getDownloadMethod() == 1) {
            BaseAppInfo reportInfo = new BaseAppInfo();
            reportInfo.setAdId(adDetailResult.adId);
            reportInfo.setTitleId(adDetailResult.titleId);
            reportInfo.setLogId(adDetailResult.logId);
            reportInfo.setSloganId(adDetailResult.sloganId);
            reportInfo.setPageId(adDetailResult.pageId);
            reportInfo.setFromPage("3");

            AdApiClient.reportAppInfo(reportInfo);
            SpeechWebViewActivity.start(context, overPageResult.getDownloadUrl(), adDetailResult, "", "", true);
            return;
        } else {
            // App info must be present and its show type must be exactly "h5"; a null
            // overPageResult makes this false.
            isWebDownload = overPageResult != null
                    && overPageResult.getAdvertAppInfo().hasAdvertAppInfo
                    && "h5".equals(overPageResult.getAdvertAppInfo().adAppInfoShowType);
        }

        // The exit pop or an APK already on disk skips the info screen and goes straight to
        // startDownload, which installs, launches or downloads.
        if (!isExitPop && isWebDownload && !appInstallTask.isApkReady()) {
            SpeechVoiceAppInfoActivity.start(context, adDetailResult, true);
        } else {
            appInstallTask.startDownload(adDetailResult, eventType);
        }
    }
}
