package com.meltara.speech.network;

import com.meltara.speech.request.ApiFactory;
import com.meltara.speech.service.VoiceApi;

public class VoiceApiClient {

    public VoiceApi apiService;

    public VoiceApiClient() {
        // Created once, through Holder.
        apiService = ApiFactory.Holder.INSTANCE.create("https://voiceapi.sdk.example", VoiceApi.class);
    }

    // 单例持有
    public static class Holder {
        /**
         * Built on first use of Holder; Java class initialization makes this lazy and
         * thread safe.
         */
        public static final VoiceApiClient INSTANCE = new VoiceApiClient();
    }
}
