/*
 * Writes debug logs under the SpeechVoice tag and shows short toasts through the SDK manager's
 * context.
 */
package com.meltara.speech.support;

import android.util.Log;
import android.widget.Toast;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class LogUtil {
    public static final String TAG = "SpeechVoice";

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(message));
    }

    /** Tells the user, as a toast. */
    public static void show(String message) {
        Toast.makeText(SpeechVoiceSdk.getAdManger().context, message, Toast.LENGTH_SHORT).show();
    }
}
