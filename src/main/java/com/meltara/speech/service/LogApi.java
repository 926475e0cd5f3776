/*
 * Posts event reports to the log server's report path.
 */
package com.meltara.speech.service;

import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The event log server.
 */
public interface LogApi {
    /**
     * HttpResponse stays raw, with no data type; this silences that warning.
     */
    @SuppressWarnings("rawtypes")
    @POST("report")
    Call<HttpResponse> report(@Body ParamsBuilder body);
}
