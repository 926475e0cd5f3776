/*
 * Makes Retrofit services for a base URL, all on one OkHttp client with 15-second connect and read
 * timeouts.
 */
package com.meltara.speech.request;

import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.http.BaseInterceptor;
import com.meltara.speech.http.HttpLoggingInterceptor;
import com.meltara.speech.support.JsonUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the voice servers on one OkHttp client.
 */
public class ApiFactory {
    /**
     * Interceptors run in the order added, so the logger sees the request after BaseInterceptor
     * has handled it.
     */
    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(new BaseInterceptor())
            .addInterceptor(new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT))
            .build();

    public <T> T create(String baseUrl, Class<T> service) {
        // Builds a new Retrofit on each call; Retrofit rejects a base URL whose path lacks a
        // trailing slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // answers reach the callbacks on the main thread, as on Android
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.gson))
                .build()
                .create(service);
    }

    public static class Holder {
        /**
         * Created on first use of Holder, which the JVM's class initialization makes lazy and
         * thread-safe.
         */
        public static final ApiFactory INSTANCE = new ApiFactory();
    }
}
