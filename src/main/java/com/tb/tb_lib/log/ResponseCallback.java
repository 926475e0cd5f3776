package com.tb.tb_lib.log;

import java.util.Map;

/**
 * The ad server's answer to HttpUtils.get, on the main thread.
 */
public interface ResponseCallback {
    /** The answer's code was 1. */
    void onResponse(Map<String, Object> map);

    void onFailure(int code, String msg);
}
