package com.tb.tb_lib.log;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tb.mob.TbManager;

/**
 * Sends the SDK's logs to the ad server: step logs are uploaded, the rest posted.
 */
public class AdLogger {
    /** A load's steps so far ("1,2,3") with their times ("1_120,2_135,3_900"), and its error if any. */
    public static void logEvent(Context context, String id, int ruleId, String stepIds, String error,
                                String network, String stepLog, String userId) {
        send(context, true, "/log/event", "id", id, "ruleId", ruleId, "steps", stepIds, "error", error,
                "network", network, "stepLog", stepLog, "userId", userId);
    }

    public static void logReward(Context context, String id, String userId, String network, String codeId) {
        send(context, false, "/log/reward", "id", id, "userId", userId, "network", network, "codeId", codeId);
    }

    /** Logs a load; returns what it sent, which a network may carry as the ad's media extra. */
    public static String logLoad(Context context, String id, String slot, String userId, String network, String codeId) {
        return send(context, false, "/log/load", "id", id, "slot", slot, "userId", userId, "network", network,
                "codeId", codeId);
    }

    /** Sends the app id and the name-value pairs as JSON, through postUpload or post. */
    public static String send(Context context, boolean upload, String uri, Object... pairs) {
        JSONObject json = new JSONObject(true);
        json.put("appId", TbManager.getAppId());
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        String body = json.toJSONString();
        if (upload) {
            HttpUtils.postUpload(context, uri, body);
        } else {
            HttpUtils.post(context, uri, body);
        }
        return body;
    }
}
