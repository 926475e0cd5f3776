// Stand-in for the app-builder host's plug-in API: replies, events, view ids and the live plug-in
// instances the host created.
package com.lt.plugin;

import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PluginBridge {
    private static final List<Object> plugins = new ArrayList<>();

    /** The host registers each plug-in it creates; it replaces an earlier one of its class. */
    public static void register(Object plugin) {
        for (int i = 0; i < plugins.size(); i++) {
            if (plugins.get(i).getClass() == plugin.getClass()) {
                plugins.set(i, plugin);
                return;
            }
        }
        plugins.add(plugin);
    }

    /** The live plug-in of the calling class's package. */
    public static Object instance() {
        String caller = new Throwable().getStackTrace()[1].getClassName();
        String pkg = caller.substring(0, caller.lastIndexOf('.'));
        for (Object plugin : plugins) {
            if (plugin.getClass().getPackage().getName().equals(pkg)) {
                return plugin;
            }
        }
        return null;
    }

    public static void reply(int code, String data, EventListener listener) {
        reply(code, data, listener, false);
    }

    public static void reply(int code, String data, EventListener listener, boolean keep) {
        listener.onReply(code, data, keep);
    }

    /** A success reply (code 0) carrying data. */
    public static void reply(String data, EventListener listener) {
        reply(0, data, listener);
    }

    /** A reply whose code is the JSON's "code". */
    public static void reply(JSONObject json, EventListener listener) {
        reply(json.optInt("code"), json.toString(), listener);
    }

    public static void sendEvent(String event, PluginJson.JsonBuilder builder, EventListener listener) {
        listener.onEvent(event, builder.build().toString());
    }

    public static int generateId() {
        return View.generateViewId();
    }
}
