package com.meltara.speech.http;

/**
 * A failed call: the server's envelope code and message, or VoiceConstant.NET_ERROR_CODE with the
 * failure's message when the server was not reached.
 */
public class ApiError {
    public final int code;
    public final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
