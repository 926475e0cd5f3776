/*
 * Sends the ad reports and the landing-success query to the voice server. Each method builds a
 * JSON body with ParamsBuilder, which adds the app id, and enqueues it on the shared service from
 * api(), so every call returns at once and its answer arrives later on a callback. Reports use
 * ApiCallback, which drops success and logs errors; only getLandingSuccess hands its result to the
 * caller's own callback.
 */
package com.meltara.speech.api;

import com.meltara.speech.http.ApiCallback;
import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.network.VoiceApiClient;
import com.meltara.speech.service.VoiceApi;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad reports and the reward query, sent through the voice server.
 */
public class AdApiClient {

    public static void reportAppInfo(BaseAppInfo info) {
        api().reportAppInfo(ParamsBuilder.build(info)).enqueue(new ApiCallback<>());
    }

    public static void getLandingSuccess(String adId, BaseCallback<LandingSuccess> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("adId", adId);
        api().getLandingSuccess(ParamsBuilder.build(params)).enqueue(callback);
    }

    /** Reports whether the user granted the microphone. */
    public static void reportPermission(boolean granted) {
        Map<String, Object> params = new HashMap<>();
        // The flag goes over the wire as 1 or 0, not as a JSON boolean.
        params.put("granted", granted ? 1 : 0);
        api().reportPermission(ParamsBuilder.build(params)).enqueue(new ApiCallback<>());
    }

    public static void reportAdLog(String logId, String extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("extra", extra);
        api().reportAdLog(ParamsBuilder.build(params)).enqueue(new ApiCallback<>());
    }

    private static VoiceApi api() {
        return VoiceApiClient.Holder.INSTANCE.apiService;
    }
}
