/*
 * One shared instance reads strings from the private "speech_voice_sdk" preferences file.
 */
package com.meltara.speech.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 * The SDK's own preferences file.
 */
public class SharedPrefs {
    private static final SharedPrefs INSTANCE = new SharedPrefs();

    public static SharedPrefs getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    private SharedPreferences prefs() {
        // The file is fetched on every call from the SDK manager's context, so the manager must
        // already hold its context before any read.
        return SpeechVoiceSdk.getAdManger().context.getSharedPreferences("speech_voice_sdk", Context.MODE_PRIVATE);
    }
}
