package com.meltara.speech.voicereadsdk.entrance;

import android.content.Context;

/**
 * The SDK's entry: the app initialises it once with its context and app id; the ad manager keeps
 * the app's listener of the ad being shown.
 */
public class SpeechVoiceSdk {
    private static final SpeechVoiceSdk INSTANCE = new SpeechVoiceSdk();

    public Context context;
    public String appId;
    VoiceAdListener voiceAdListener;

    public static void init(Context context, String appId) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.appId = appId;
    }

    public static SpeechVoiceSdk getAdManger() {
        return INSTANCE;
    }

    public VoiceAdListener getVoiceAdListener() {
        return voiceAdListener;
    }
}
