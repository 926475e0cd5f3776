/*
 * Asks the user at runtime for whichever entries of a static permission list the activity does not
 * hold yet, all in one system dialog tagged with REQUEST_CODE. The list starts with six settings,
 * phone-state, storage and location permissions, and setPermissionsContact can replace it before a
 * request.
 */
package com.tb.mob.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class RequestPermission {
    /**
     * The activity's permission-result callback receives this same value, which lets it tell this
     * request's answer apart from others.
     */
    public static final int REQUEST_CODE = 1024; // 请求码

    // 所需的全部权限
    private static String[] permissions = new String[]{
        android.Manifest.permission.WRITE_SETTINGS,
        android.Manifest.permission.READ_PHONE_STATE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * App主动弹出权限申请对话框
     */
    public static void RequestPermissionIfNecessary(final Activity activity) {
        // Activity.checkSelfPermission and requestPermissions exist from API 23 on, so on older
        // systems nothing is asked.
        if (Build.VERSION.SDK_INT >= 23) {
            requestMissingPermissions(activity);
        }
    }

    /**
     * Replaces the whole array rather than adding to it, so later requests check only the new
     * entries.
     */
    public static void setPermissionsContact(String[] newPermissions) {
        permissions = newPermissions;
    }

    /**
     * 请求授权，只请求未被授权的权限
     */
    private static void requestMissingPermissions(Activity activity) {
        List<String> permissionDeniedList = new ArrayList<>();
        for (String permission : permissions) {
            int permissionState = activity.checkSelfPermission(permission); // 检测权限
            if (permissionState != PackageManager.PERMISSION_GRANTED) { // 被拒绝
                permissionDeniedList.add(permission);
            }
        }
        // The dialog opens only when at least one permission is missing. For example, if both
        // location permissions are granted and the other four are not, it lists those four. If all
        // are granted, nothing is shown and no result callback arrives.
        if (0 != permissionDeniedList.size()) {
            String[] deniedPermissions = new String[permissionDeniedList.size()];
            permissionDeniedList.toArray(deniedPermissions);
            activity.requestPermissions(deniedPermissions, REQUEST_CODE);
        }
    }
}
