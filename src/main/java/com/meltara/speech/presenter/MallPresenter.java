package com.meltara.speech.presenter;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.meltara.speech.http.ApiError;
import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.network.VoiceApiClient;
import com.meltara.speech.recognizer.SpeechRecognizer;
import com.meltara.speech.support.JsonUtils;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.QaSpeechVoiceResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The reading presenter of a page: runs the recognizer, has what was read verified by the server
 * and reports each reading to recognizeListener.
 */
public class MallPresenter {
    public Activity activity;
    public PresenterHolder holder;
    public SingleAdDetailResult adDetail;
    public SingleAdDetailResult adResult;
    public boolean replayEnabled;
    public boolean stopped;
    public RecognizeListener recognizeListener;
    public QaSpeechVoiceResult qaResult;

    /** Ends the recording; the recognizer then reports what was said. */
    public void stopRecognize() {
        stopped = true;
        SpeechRecognizer recognizer = holder == null ? null : holder.recognizer;
        if (recognizer != null && recognizer.eventMgr != null) {
            recognizer.eventMgr.send("asr.stop", "{}", null, 0, 0);
        }
    }

    /**
     * Asks the server whether text is this ad's reading. Success plays the server's audio; a refusal
     * gives its code (9001 wrong, 8004 repeated, ...) and a failed network 2001. The answers of a
     * question ad come with either answer.
     */
    public void verify(String text) {
        recognizeListener.onVerifyStart();
        SingleAdDetailResult ad = adResult != null ? adResult : adDetail;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", ad.logId);
        params.put("text", text);
        VoiceApiClient.Holder.INSTANCE.apiService.verifyVoice(ParamsBuilder.build(params)).enqueue(new BaseCallback<Object>() {
            @Override
            public void onResponse(Call<HttpResponse<Object>> call, Response<HttpResponse<Object>> response) {
                JsonElement data = response.body() == null ? null : JsonUtils.gson.toJsonTree(response.body().data);
                if (data != null && data.isJsonObject() && data.getAsJsonObject().has("answerList")) {
                    qaResult = JsonUtils.gson.fromJson(data, QaSpeechVoiceResult.class);
                }
                super.onResponse(call, response);
            }

            @Override
            public void onSuccess(Object data) {
                JsonElement tree = JsonUtils.gson.toJsonTree(data);
                JsonElement audio = tree.isJsonObject() ? tree.getAsJsonObject().get("audioUrl") : null;
                if (recognizeListener != null) {
                    recognizeListener.playSuccessAudio(audio == null || audio.isJsonNull() ? null : audio.getAsString());
                }
            }

            @Override
            public void onError(ApiError error) {
                super.onError(error);
                if (recognizeListener != null) {
                    recognizeListener.onErrorCode(error.code == VoiceConstant.NET_ERROR_CODE ? 2001 : error.code);
                }
            }
        });
    }

    public void destroy() {
        if (holder != null && holder.recognizer != null) {
            holder.recognizer.release();
        }
    }
}
