package com.meltara.speech.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

/**
 * Asks the user to install an app whose APK was downloaded but not installed; installing goes
 * through that app's download task. Shown once the page's root view is laid out.
 */
public class RetryInstallDialog {
    public static void show(Activity activity, RetryInstallResult result, View rootView) {
        rootView.post(() -> {
            if (activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage("您下载的应用还未安装，安装后即可领取奖励")
                    .setPositiveButton("去安装", (dialog, which) -> {
                        for (AppInstallTask task : AppInstallTask.instances.values()) {
                            if (TextUtils.equals(task.packageName, result.getPackageName()) && task.isApkReady()) {
                                task.installApk(activity, false);
                                return;
                            }
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        });
    }
}
