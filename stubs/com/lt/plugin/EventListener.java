// Stand-in for the app-builder host's plug-in API: the handle through which a plug-in's replies
// and events reach the host.
package com.lt.plugin;

public interface EventListener {
    /** A reply to one bridge call; keep means the host keeps the handle for later replies. */
    void onReply(int code, String data, boolean keep);

    /** An event the plug-in sends on its own. */
    void onEvent(String event, String data);
}
