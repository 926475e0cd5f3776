// Stand-in for the app-builder host's plug-in API: what the host asks of a pay plug-in.
package com.lt.plugin;

import android.app.Activity;

public interface PayPlugin {
    void pay(Activity activity, String orderInfo, ResultCallback<String> callback);

    boolean interceptUrl(Activity activity, String url, ResultCallback<String> callback);
}
