/*
 * Starts a push SDK when the application starts and offers bridge methods that script code calls
 * to read the push id, set or clear tags and the alias, and ask whether push is enabled. Every SDK
 * operation goes through TH.tinvoke with a method name and a Callback: onError replies with code
 * 2, and onEnd replies with the result. For tag and alias changes, an onEnd status of 0 gives a
 * plain empty reply and any other status replies with code 1. HtReceiver pushes incoming events
 * through sendEvent using the listener saved by setListener, so before setListener or after
 * removeListener those events are dropped.
 */
package com.lt.plugin.ht;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.techain.ac.Callback;
import com.baidu.techain.ac.TH;
import com.lt.plugin.EventListener;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.PluginBridge;
import com.lt.plugin.PluginHost;
import com.lt.plugin.PluginJson;
import com.lt.plugin.ht.model.AliasRequest;
import com.lt.plugin.ht.model.TagRequest;

import org.json.JSONObject;

public class Ht implements IPluginApplicationInit {
    private EventListener listener;

    @Override
    public void init(Application application) {
        TH.setAgreePolicy(application, true);
        TH.initDelay(application, 5,
                application.getString(R.string.p_ht_appkey),
                application.getString(R.string.p_ht_appsec),
                100028, 100019);
        // Channels are created only on Huawei devices with a configured Huawei app id. p_ht_sounds
        // is a comma-separated list, and each entry serves as the channel id, name and raw sound
        // name; for example "ding,bell" makes channels ding and bell that play raw/ding and
        // raw/bell.
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                && !TextUtils.isEmpty(application.getString(R.string.p_ht_hw_appid))) {
            String sounds = application.getString(R.string.p_ht_sounds);
            if (!TextUtils.isEmpty(sounds)) {
                for (String s : sounds.split(",")) {
                    createChannel(application, s, s, s);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(Application application, String id, String name, String raw) {
        // Notification channels exist only from API 26, so older devices return here; the
        // TargetApi annotation depends on this check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        mChannel.setDescription("notification description");
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        // Builds an android.resource URI to the raw resource named raw in this package, which the
        // channel plays as its sound.
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + application.getPackageName() + "/raw/" + raw);
        mChannel.setSound(uri, null);
        mChannel.enableVibration(true);
        mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        notificationManager.createNotificationChannel(mChannel);
    }

    /**
     * Called from HtReceiver; with no registered listener the event is dropped silently.
     */
    void sendEvent(String event, PluginJson.JsonBuilder builder) {
        if (listener != null) {
            PluginBridge.sendEvent(event, builder, listener);
        }
    }

    public void setListener(JSONObject data, PluginHost host, EventListener listener) {
        // Holds one listener at a time; a later setListener replaces the earlier one.
        this.listener = listener;
        PluginBridge.reply(0, "", listener, true);
    }

    public void removeListener(JSONObject data, PluginHost host, EventListener listener) {
        this.listener = null;
        PluginBridge.reply(0, "", listener);
    }

    public void getPushId(JSONObject data, PluginHost host, final EventListener listener) {
        // The uid arrives asynchronously as the first onEnd argument and is returned under push_id
        // in a code-1 reply.
        TH.tinvoke(100019, "getPushUid", new Callback() {
            @Override
            public Object onError(Object... objects) {
                PluginBridge.reply(2, PluginJson.result(objects), listener);
                return null;
            }

            @Override
            public Object onEnd(Object... objects) {
                PluginBridge.reply(PluginJson.builder(1)
                                .put("push_id", objects[0])
                                .build(),
                        listener);
                return null;
            }
        });
    }

    public void bindTag(JSONObject data, PluginHost host, final EventListener listener) {
        // If the JSON does not parse, the method returns with no reply, so the caller gets no
        // answer.
        TagRequest req = PluginJson.parse(data.toString(), TagRequest.class);
        if (req == null) {
            return;
        }
        // A null or empty tags array clears all tags; a non-empty array is passed to addTags as
        // one String[] argument.
        if (req.tags == null || req.tags.length == 0) {
            TH.tinvoke(100019, "cleanTags", new Callback() {
                @Override
                public Object onError(Object... objects) {
                    PluginBridge.reply(2, PluginJson.result(objects), listener);
                    return null;
                }

                @Override
                public Object onEnd(Object... objects) {
                    // onEnd's first argument is cast to an int status: 0 sends an empty reply, and
                    // any other value replies with code 1 and all the arguments.
                    if ((int) objects[0] == 0) {
                        PluginBridge.reply("", listener);
                    } else {
                        PluginBridge.reply(1, PluginJson.result(objects), listener);
                    }
                    return null;
                }
            });
        } else {
            TH.tinvoke(100019, "addTags", new Callback() {
                @Override
                public Object onError(Object... objects) {
                    PluginBridge.reply(2, PluginJson.result(objects), listener);
                    return null;
                }

                @Override
                public Object onEnd(Object... objects) {
                    if ((int) objects[0] == 0) {
                        PluginBridge.reply("", listener);
                    } else {
                        PluginBridge.reply(1, PluginJson.result(objects), listener);
                    }
                    return null;
                }
            }, new Class[]{String[].class}, new Object[]{req.tags});
        }
    }

    public void bindAlias(JSONObject data, PluginHost host, final EventListener listener) {
        AliasRequest req = PluginJson.parse(data.toString(), AliasRequest.class);
        if (req == null) {
            return;
        }
        // A null or empty alias calls deleteAlias with no arguments; otherwise setAlias gets the
        // alias as its only String argument.
        if (TextUtils.isEmpty(req.alias)) {
            TH.tinvoke(100019, "deleteAlias", new Callback() {
                @Override
                public Object onError(Object... objects) {
                    PluginBridge.reply(2, PluginJson.result(objects), listener);
                    return null;
                }

                @Override
                public Object onEnd(Object... objects) {
                    if ((int) objects[0] == 0) {
                        PluginBridge.reply("", listener);
                    } else {
                        PluginBridge.reply(1, PluginJson.result(objects), listener);
                    }
                    return null;
                }
            }, new Class[0]);
        } else {
            TH.tinvoke(100019, "setAlias", new Callback() {
                @Override
                public Object onError(Object... objects) {
                    PluginBridge.reply(2, PluginJson.result(objects), listener);
                    return null;
                }

                @Override
                public Object onEnd(Object... objects) {
                    if ((int) objects[0] == 0) {
                        PluginBridge.reply("", listener);
                    } else {
                        PluginBridge.reply(1, PluginJson.result(objects), listener);
                    }
                    return null;
                }
            }, new Class[]{String.class}, req.alias);
        }
    }

    public void isOnline(JSONObject data, PluginHost host, final EventListener listener) {
        // The first onEnd argument of isPushEnabled is returned under online in a code-1 reply.
        TH.tinvoke(100019, "isPushEnabled", new Callback() {
            @Override
            public Object onError(Object... objects) {
                PluginBridge.reply(2, PluginJson.result(objects), listener);
                return null;
            }

            @Override
            public Object onEnd(Object... objects) {
                PluginBridge.reply(PluginJson.builder(1)
                                .put("online", objects[0])
                                .build(),
                        listener);
                return null;
            }
        });
    }
}
