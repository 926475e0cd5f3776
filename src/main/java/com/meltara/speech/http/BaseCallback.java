package com.meltara.speech.http;

import com.meltara.speech.support.LogUtil;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unwraps the server's envelope: SUCCESS_CODE hands its data to onSuccess, any other code goes to
 * onError with the server's message. A call that fails gives NET_ERROR_CODE when the network
 * failed, or DATA_ERROR_CODE with the parser's message when the answer could not be read.
 */
public abstract class BaseCallback<T> implements Callback<HttpResponse<T>> {

    public abstract void onSuccess(T data);

    public void onError(ApiError error) {
        LogUtil.log("request failed: " + error.code + " " + error.message);
    }

    @Override
    public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
        HttpResponse<T> body = response.body();
        if (body == null) {
            onError(new ApiError(response.code(), response.message()));
        } else if (body.code == VoiceConstant.SUCCESS_CODE) {
            onSuccess(body.data);
        } else {
            onError(new ApiError(body.code, body.msg));
        }
    }

    @Override
    public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
        int code = t instanceof IOException ? VoiceConstant.NET_ERROR_CODE : VoiceConstant.DATA_ERROR_CODE;
        onError(new ApiError(code, t.getMessage()));
    }
}
