package com.tb.tb_lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.tb.tb_lib.model.AdItem;
import com.tb.tb_lib.utils.DeviceUtils;

public class AdHelper {
    private static final String DIRECT_DOWNLOAD = "direct_download";

    /**
     * How a loader tells the one who started it that its network gave no ad, so the next slot can
     * be tried.
     */
    public interface AdCallback {
        void onLoadFailed();
    }

    /** Keeps the last item for the ad server's diagnostics. */
    public static void saveAdItem(Context context, AdItem item) {
        DeviceUtils.prefs(context).edit().putString("ad_item", JSON.toJSONString(item)).apply();
    }

    /** True on Wi-Fi, where downloads start without asking. */
    public static boolean isDownloadOnWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The app's init setting: app downloads start without a confirmation. */
    public static void setDirectDownload(Context context, boolean directDownload) {
        DeviceUtils.prefs(context).edit().putBoolean(DIRECT_DOWNLOAD, directDownload).apply();
    }

    public static boolean isDownloadConfirmDisabled(Context context) {
        return DeviceUtils.prefs(context).getBoolean(DIRECT_DOWNLOAD, false);
    }
}
