/*
 * OkHttp interceptor that forwards each request down the chain unchanged and returns its response.
 * Alongside it sit a UTF-8 charset constant, a level field that starts at NONE, and nested types
 * for log levels and a logger with a default instance.
 */
package com.meltara.speech.http;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class HttpLoggingInterceptor implements Interceptor {
    //HTTP 日志拦截器

    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public HttpLoggingInterceptor(Logger logger) {
    }

    /**
     * Volatile, so a level written on one thread is seen by requests running on other threads.
     */
    public volatile HttpLoggingInterceptor.Level level = Level.NONE;

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    /**
     * Constants run from NONE up through BODY, each naming a wider level of logging detail.
     */
    public enum Level {
        //拦截日志级别
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public interface Logger {
        //默认日志输出
        Logger DEFAULT = new Logger() {
        };
    }
}
