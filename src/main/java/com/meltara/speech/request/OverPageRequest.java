/*
 * Posts the ad load's logId as the only body field to getOverPage; the answer reaches the given
 * callback asynchronously through enqueue.
 */
package com.meltara.speech.request;

import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.network.VoiceApiClient;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import java.util.Collections;

/**
 * Fetches the over-page result of one ad load.
 */
public class OverPageRequest {
    public void load(String logId, BaseCallback<OverPageResult> callback) {
        VoiceApiClient.Holder.INSTANCE.apiService
                .getOverPage(ParamsBuilder.build(Collections.singletonMap("logId", logId)))
                .enqueue(callback);
    }
}
