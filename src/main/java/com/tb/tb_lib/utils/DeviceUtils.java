package com.tb.tb_lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * The device and the SDK's saved state.
 */
public class DeviceUtils {
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("tb_sdk", Context.MODE_PRIVATE);
    }

    public static void setLoading(Context context, boolean loading) {
        prefs(context).edit().putBoolean("loading", loading).apply();
    }

    /** Keeps a frequency rule's record "time_count" for its slot type. */
    public static void saveFrequencyRecord(Integer ruleId, int type, Context context, long time, int count) {
        prefs(context).edit().putString("record_" + ruleId + "_" + type, time + "_" + count).apply();
    }

    /** The saved record, or "0_-1" (no count) when there is none. */
    public static String getFrequencyRecord(Integer ruleId, int type, Context context) {
        return prefs(context).getString("record_" + ruleId + "_" + type, "0_-1");
    }

    /** Set when the ad server is to be reached through its alternate host. */
    public static boolean useAlternateHost(Context context) {
        return prefs(context).getBoolean("alternate_host", false);
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + ", " + context.getPackageName();
    }
}
