/*
 * Passes every request unchanged down the OkHttp chain and returns the downstream response as is.
 */
package com.meltara.speech.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class BaseInterceptor implements Interceptor {
    //网络请求拦截器

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
