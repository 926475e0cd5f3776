// Stand-in for the push service's server side: delivers a pass-through message, a notification
// or a notification opening to this device's registered client, as the push event broadcast.
package com.baidu.techain.ac;

import android.os.Bundle;

public class PushServer {
    public static final int MESSAGE = 3, NOTIFICATION = 4, OPENED = 5;

    /** Returns false when no client has registered to receive it. */
    public static boolean push(int eventType, String id, String title, String content, String extra) {
        if (!TH.registered()) {
            return false;
        }
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString(eventType == MESSAGE ? "description" : "title", title);
        extras.putString("content", content);
        extras.putString("extra", extra);
        TH.broadcast(eventType, extras);
        return true;
    }
}
