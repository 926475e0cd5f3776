package com.meltara.speech.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Shown when the microphone was refused for good: only the app's settings can grant it now.
 */
public class PermissionDialog {
    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("麦克风权限")
                .setMessage("朗读需要麦克风权限，请在设置中开启")
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton("取消", null)
                .show();
    }
}
