/*
 * Receives the push SDK's PUSH_EVENT broadcasts and branches on the integer event_type extra. The
 * first registration event sets the static initialized flag. Connection changes and opened
 * notifications are only logged. Pass-through messages and received notifications are forwarded as
 * TRANSMISSION and NOTIFICATION events through the Ht instance returned by
 * PluginBridge.instance(), which drops them while no script listener is set.
 */
package com.lt.plugin.ht;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lt.plugin.PluginBridge;
import com.lt.plugin.PluginJson;

public class HtReceiver extends BroadcastReceiver {
    /**
     * Static, so it lasts for the whole process and is shared by every receiver instance; it
     * becomes true on the first registration event and nothing here resets it.
     */
    public static boolean initialized;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (!"com.baidu.techain.push.action.PUSH_EVENT".equals(intent.getAction())) {
            return;
        }
        // A missing event_type reads as -1 and falls to the default branch, which does nothing.
        Bundle b = intent.getExtras();
        // event_type: 1 registration, 2 connection, 3 message, 4 notification received, 5 notification opened
        switch (b.getInt("event_type", -1)) {

            case 1:
                final String push_uid = b.getString("push_uid");
                Log.d("YM-HT", "receive TYPE_REGISTRATION, uid=" + push_uid);
                if (!initialized) {
                    Log.d("YM-HT", "初始化成功");
                    initialized = true;
                }
                break;
            case 2:
                boolean status = b.getBoolean("conn_status");
                Log.d("Push_Demo", "receive TYPE_CONNECTION, status=" + status);
                Log.d("YM-HT", "在线状态变化, 当前状态为：" + status);
                break;
            case 3:
                // Pass-through message: id and content are sent as messageId and payload with
                // builder code 2; the description is only logged.
                final String messageId = b.getString("id");
                final String messageDes = b.getString("description");
                final String messageContent = b.getString("content");
                Log.d("YM-HT", "receive TYPE_MESSAGE_RECEIVED, id=" + messageId + ", des=" + messageDes + ", content=" + messageContent);
                Log.d("YM-HT", "接收到透传消息, description=" + messageDes + ", content=" + messageContent);
                ((Ht) PluginBridge.instance()).sendEvent("TRANSMISSION",
                        PluginJson.builder(2)
                                .put("messageId", messageId)
                                .put("payload", messageContent)
                );
                break;
            case 4:
                // Received notification: id, content and extra are sent with builder code 3; the
                // title is only logged, and extra is null when the broadcast lacks it.
                final String nid = b.getString("id");
                final String ntitle = b.getString("title");
                final String ncontent = b.getString("content");

                Log.d("YM-HT", "receive TYPE_NOTIFICATION_RECEIVED, id=" + nid + ", title=" + ntitle + ", content=" + ncontent);
                String nextra = b.getString("extra");
                if (!TextUtils.isEmpty(nextra)) {
                    Log.d("YM-HT", "TYPE_NOTIFICATION_RECEIVED extra=" + nextra);
                }
                ((Ht) PluginBridge.instance()).sendEvent("NOTIFICATION",
                        PluginJson.builder(3)
                                .put("messageId", nid)
                                .put("payload", ncontent)
                                .put("extra", nextra)
                );
                break;
            case 5:
                // Opened notification: only logged; no event reaches script code.
                final String oid = b.getString("id");
                final String otitle = b.getString("title");
                final String ocontent = b.getString("content");
                Log.d("YM-HT", "receive TYPE_NOTIFICATION_OPENED, id=" + oid + ", title=" + otitle + ", content=" + ocontent);
                String extra = b.getString("extra");
                if (!TextUtils.isEmpty(extra)) {
                    Log.d("YM-HT", "TYPE_NOTIFICATION_RECEIVED extra=" + extra);
                }
                break;
            default:
                break;
        }
    }
}
