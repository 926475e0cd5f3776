package com.meltara.speech.http;

/**
 * For reports whose answer is not used: success is ignored, an error is only logged.
 */
public class ApiCallback<T> extends BaseCallback<T> {
    @Override
    public void onSuccess(T data) {
    }
}
