package com.meltara.speech.support;

import com.meltara.speech.http.ApiCallback;
import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.network.VoiceApiClient;

/**
 * Tells the voice server of errors the user met.
 */
public class ErrorReporter {

    /** An introduce video had no URL to play. */
    public void reportVideoError() {
        VoiceApiClient.Holder.INSTANCE.apiService.reportVideoError(ParamsBuilder.build(null)).enqueue(new ApiCallback<>());
    }

    public static class Holder {
        public static final ErrorReporter INSTANCE = new ErrorReporter();
    }
}
