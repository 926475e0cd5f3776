// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the SDK entry.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adnetworks.Network;

public class TTAdSdk {
    public static void init(Context context) {
        Network.start("csj");
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
