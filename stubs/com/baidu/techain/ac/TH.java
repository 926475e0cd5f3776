// Stand-in for the push SDK's client (the SDK is not served by any registry): a small working
// push client. After the policy is agreed, initDelay registers the device after the delay and
// broadcasts the registration with its push id; it keeps tags and alias, always reports push
// enabled, and answers tinvoke calls through the Callback on the main thread.
package com.baidu.techain.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class TH {
    public static final String ACTION_PUSH_EVENT = "com.baidu.techain.push.action.PUSH_EVENT";
    private static final int MAX_LENGTH = 128;
    private static final Handler main = new Handler(Looper.getMainLooper());

    private static boolean agreed;
    private static Context context;
    static String pushUid;
    static final Set<String> tags = new LinkedHashSet<>();
    static String alias;

    public static void setAgreePolicy(Context ctx, boolean agree) {
        agreed = agree;
    }

    /** Registers after delaySeconds, if the policy is agreed and the key and secret are given. */
    public static void initDelay(Context ctx, int delaySeconds, final String appKey, String appSecret, int... plugins) {
        if (!agreed || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            return;
        }
        context = ctx.getApplicationContext();
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                pushUid = UUID.nameUUIDFromBytes((appKey + context.getPackageName()).getBytes()).toString();
                Bundle extras = new Bundle();
                extras.putString("push_uid", pushUid);
                broadcast(1, extras);
                extras = new Bundle();
                extras.putBoolean("conn_status", true);
                broadcast(2, extras);
            }
        }, delaySeconds * 1000L);
    }

    static void broadcast(int eventType, Bundle extras) {
        Intent intent = new Intent(ACTION_PUSH_EVENT).setPackage(context.getPackageName());
        intent.putExtras(extras);
        intent.putExtra("event_type", eventType);
        context.sendBroadcast(intent);
    }

    static boolean registered() {
        return pushUid != null;
    }

    public static void tinvoke(int plugin, String method, Callback callback) {
        tinvoke(plugin, method, callback, new Class[0]);
    }

    public static void tinvoke(int plugin, final String method, final Callback callback, Class<?>[] types, final Object... args) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!registered()) {
                    callback.onError(-1, "push client not registered");
                    return;
                }
                switch (method) {
                    case "getPushUid":
                        callback.onEnd(pushUid);
                        break;
                    case "isPushEnabled":
                        callback.onEnd(Boolean.TRUE);
                        break;
                    case "cleanTags":
                        tags.clear();
                        callback.onEnd(0);
                        break;
                    case "addTags":
                        String[] add = (String[]) args[0];
                        for (String tag : add) {
                            if (TextUtils.isEmpty(tag) || tag.length() > MAX_LENGTH) {
                                callback.onEnd(2, "invalid tag: " + tag);
                                return;
                            }
                        }
                        for (String tag : add) {
                            tags.add(tag);
                        }
                        callback.onEnd(0);
                        break;
                    case "deleteAlias":
                        alias = null;
                        callback.onEnd(0);
                        break;
                    case "setAlias":
                        String newAlias = (String) args[0];
                        if (newAlias.length() > MAX_LENGTH) {
                            callback.onEnd(2, "invalid alias");
                            return;
                        }
                        alias = newAlias;
                        callback.onEnd(0);
                        break;
                    default:
                        callback.onError(-2, "unknown method " + method);
                }
            }
        });
    }
}
