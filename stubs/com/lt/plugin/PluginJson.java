// Stand-in for the app-builder host's plug-in API: JSON helpers for bridge calls.
package com.lt.plugin;

import android.content.Context;
import android.util.TypedValue;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginJson {
    /** Parses a bridge call's JSON into its params class, or returns null when it cannot. */
    public static <T> T parse(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static JsonBuilder builder(int code) {
        return new JsonBuilder().put("code", code);
    }

    /** The callback arguments of a native SDK as a JSON array. */
    public static String result(Object[] objects) {
        return JSON.toJSONString(objects);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static class JsonBuilder {
        private final JSONObject json = new JSONObject();

        public JsonBuilder put(String key, Object value) {
            try {
                json.put(key, value == null ? JSONObject.NULL : JSONObject.wrap(value));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public JSONObject build() {
            return json;
        }
    }
}
