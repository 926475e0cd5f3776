/*
 * Sends analytics events to a log endpoint through a Retrofit LogApi that is built once for the
 * holder singleton. The static helpers route to the singleton's reportEventWithParams, passing
 * either an empty params string or the object turned into JSON by Gson. Each event becomes a
 * ReportInfo carrying the track id from shared preferences, fixed platform and version strings, a
 * timestamp in seconds, and the ad, slogan and voice ids from data. It is sent asynchronously and
 * the outcome is discarded. Nothing is sent until data has been set.
 */
package com.meltara.speech.network;

import com.meltara.speech.request.ApiFactory;
import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.service.LogApi;
import com.meltara.speech.support.JsonUtils;
import com.meltara.speech.support.SharedPrefs;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.req.ReportInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportClient {
    //事件上报

    public ReportData data;
    public LogApi api;

    public ReportClient() {
        api = ApiFactory.Holder.INSTANCE.create("https://voicelog.sdk.example", LogApi.class);
    }

    /**
     * 上报事件，无参
     *
     * @param eventId 事件id
     */
    public static void reportEvent(String eventId) {

        ReportClientHolder.INSTANCE.reportEventWithParams(eventId, "");
    }

    /**
     * 上报事件，参数
     *
     * @param eventId   事件id
     * @param reportObj 参数，序列化为JSON
     */
    public static void reportEventWithObject(String eventId, Object reportObj) {
        ReportClientHolder.INSTANCE.reportEventWithParams(eventId, JsonUtils.gson.toJson(reportObj));
    }

    public void reportEventWithParams(String eventId, String params) {
        // Events reported before data is assigned are dropped at once, not queued for later.
        if (data == null) {
            return;
        }

        ReportInfo reportInfo = new ReportInfo();
        //事件追踪ID
        reportInfo.setTrackId(SharedPrefs.getInstance().getString("speech_track_id", ""));
        //事件id
        reportInfo.setEventId(eventId);
        //平台
        reportInfo.setFromPlatform("1");
        //版本名
        reportInfo.setVersion("4.4.2.0");
        //10位的unix时间戳
        reportInfo.setEventTime(String.valueOf(System.currentTimeMillis() / 1000));

        //私有参数
        reportInfo.setPrivateParams(params);

        //广告id
        reportInfo.setAdId(data.adId);
        //标语语音id
        reportInfo.setSloganId(data.sloganId);
        //语音id
        reportInfo.setVoiceId(data.voiceId);

        ParamsBuilder body = ParamsBuilder.build(reportInfo);

        // Retrofit 请求
        api.report(body).enqueue(new Callback<HttpResponse>() {
            // Both callbacks are empty, so the server's reply and any network failure have no
            // effect on the caller.
            @Override
            public void onResponse(Call<HttpResponse> call, Response<HttpResponse> response) {

            }

            @Override
            public void onFailure(Call<HttpResponse> call, Throwable t) {

            }
        });
    }

    // 单例持有
    public static class ReportClientHolder {
        /**
         * Created when ReportClientHolder is first loaded, normally by the first static report
         * call; class initialization makes this lazy and thread safe.
         */
        public static final ReportClient INSTANCE = new ReportClient();
    }

    /**
     * One instance is shared by every event this client sends; fields left null go into ReportInfo
     * as null.
     */
    public static class ReportData {
        // 广告id
        public String adId;
        // 标语语音id
        public String sloganId;
        // 语音id
        public String voiceId;
    }
}
