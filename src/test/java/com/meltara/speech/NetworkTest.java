/*
 * Checks the HTTP layer against the server that VoiceTests.start launches. It covers the order of
 * interceptors on the shared OkHttp client, success data reaching onSuccess, and server codes,
 * parse failures and connection failures all reaching onError as a code and a message. Every call
 * answers through one recorder into a shared list, so each wait counts the answers that have
 * arrived and each assertion reads by arrival index. The last test checks how JsonUtils' Gson
 * turns numbers, objects and arrays into string fields.
 */
package com.meltara.speech;

import com.meltara.speech.http.ApiError;
import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.http.BaseInterceptor;
import com.meltara.speech.http.HttpLoggingInterceptor;
import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.network.VoiceApiClient;
import com.meltara.speech.request.ApiFactory;
import com.meltara.speech.service.VoiceApi;
import com.meltara.speech.support.JsonUtils;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The client's interceptors, the envelope and the lenient JSON strings. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Filled by recorder() in arrival order, with the data on success or "code message" text on
     * error.
     */
    final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        VoiceTests.start();
    }

    @Test
    public void callsGoThroughTheInterceptorsAndTheEnvelope() throws Exception {
        List<Class<?>> interceptors = new ArrayList<>();
        for (Interceptor interceptor : ApiFactory.Holder.INSTANCE.client.interceptors()) {
            interceptors.add(interceptor.getClass());
        }
        // The list is compared in order, so BaseInterceptor must come before
        // HttpLoggingInterceptor.
        assertEquals(List.of(BaseInterceptor.class, HttpLoggingInterceptor.class), interceptors);

        VoiceApiClient.Holder.INSTANCE.apiService.getPageConfig(ParamsBuilder.build(null)).enqueue(recorder());
        VoiceTests.waitUntil(() -> !results.isEmpty());
        assertEquals(2, ((PageConfig) results.get(0)).spotVoice.microphoneHoldTime);
    }

    @Test
    public void serverCodesAndFailuresReachOnError() throws Exception {
        VoiceTests.load("slogan");
        VoiceApi api = VoiceApiClient.Holder.INSTANCE.apiService;
        // Sends the log id of the ad just loaded for "slogan" with text that the server answers
        // with code 9001 and its message, which arrive through onError.
        api.verifyVoice(ParamsBuilder.build(java.util.Map.of("logId", com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager.getVoiceManager().adDetail.logId, "text", "wrong words")))
                .enqueue(recorder());
        VoiceTests.waitUntil(() -> results.size() == 1);
        assertEquals("9001 read wrong", results.get(0));

        // an empty config comes as an array: the parser's message is passed on
        VoiceTests.load("mall");
        // The same list is reused, so this wait is for a second entry. The "mall" data returns an
        // array where an object is expected, and Gson's exception text follows DATA_ERROR_CODE.
        api.queryRetryInstallConfig(ParamsBuilder.build(null)).enqueue(recorder());
        VoiceTests.waitUntil(() -> results.size() == 2);
        assertTrue((String) results.get(1), ((String) results.get(1)).startsWith(VoiceConstant.DATA_ERROR_CODE
                + " java.lang.IllegalStateException: Expected BEGIN_OBJECT but was BEGIN_ARRAY"));

        // A client from create for an unreachable base URL reports its failure as NET_ERROR_CODE
        // followed by a message.
        ApiFactory.Holder.INSTANCE.create("https://voiceapi.sdk.example:9/", VoiceApi.class)
                .getPageConfig(ParamsBuilder.build(null)).enqueue(recorder());
        VoiceTests.waitUntil(() -> results.size() == 3);
        assertTrue((String) results.get(2), ((String) results.get(2)).startsWith(VoiceConstant.NET_ERROR_CODE + " "));
    }

    @Test
    public void stringFieldsTakeAnyJson() {
        // The number 1001 becomes "1001", the nested adName object becomes its JSON text and the
        // mixed array becomes ["a", "2"], so these fields accept whatever JSON type arrives.
        SingleAdDetailResult ad = JsonUtils.gson.fromJson(
                "{\"adId\":1001,\"adName\":{\"zh\":\"茶\"},\"packetImgList\":[\"a\",2],\"showClose\":true}", SingleAdDetailResult.class);
        assertEquals("1001", ad.adId);
        assertEquals("{\"zh\":\"茶\"}", ad.adName);
        assertEquals(List.of("a", "2"), ad.packetImgList);
        // promptTiming cannot hold "x", so JsonUtils.fromJson yields null instead of an exception
        // escaping to the test.
        assertEquals(null, JsonUtils.fromJson("{\"promptTiming\":\"x\"}", RetryInstallResult.class));
    }

    /**
     * Generic, so one helper fits every call's data type; both callbacks append to results.
     */
    private <T> BaseCallback<T> recorder() {
        return new BaseCallback<T>() {
            @Override
            public void onSuccess(T data) {
                results.add(data);
            }

            @Override
            public void onError(ApiError error) {
                results.add(error.code + " " + error.message);
            }
        };
    }
}
