package com.meltara.speech.network;

import com.meltara.speech.request.ApiFactory;
import com.meltara.speech.service.VoiceApi;

public class VoiceApiClient {

    public VoiceApi api;

    public VoiceApiClient() {
        // Created once, through VoiceApiHolder.
        api = ApiFactory.Holder.INSTANCE.create("https://voiceapi.sdk.example", VoiceApi.class);
    }

    // 单例持有
    public static class VoiceApiHolder {
        /**
         * Built on first use of VoiceApiHolder; Java class initialization makes this lazy and
         * thread safe.
         */
        public static final VoiceApiClient INSTANCE = new VoiceApiClient();
    }
}
