package com.meltara.speech.voicereadsdk.bean;

/**
 * The voice servers' envelope: a result code, its message and the data.
 */
public class HttpResponse<T> {
    public int code;
    public String msg;
    public T data;
}
