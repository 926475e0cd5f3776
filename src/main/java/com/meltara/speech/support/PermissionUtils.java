/*
 * Reports whether a runtime permission is granted to the SDK manager's context; a denied or
 * unknown permission gives false.
 */
package com.meltara.speech.support;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class PermissionUtils {
    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(SpeechVoiceSdk.getAdManger().context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
