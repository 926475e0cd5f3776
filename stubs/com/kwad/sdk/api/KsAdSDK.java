// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): the SDK entry. Until init, there is no load
// manager.
package com.kwad.sdk.api;

import android.content.Context;

import adnetworks.Network;

public class KsAdSDK {
    public static void init(Context context) {
        Network.start("ks");
    }

    public static KsLoadManager getLoadManager() {
        return Network.started("ks") ? new KsLoadManager() : null;
    }
}
