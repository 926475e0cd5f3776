package com.meltara.speech.voicereadsdk.entrance;

/**
 * The app hears here whether an ad loaded; codes 8007 and 8008 mean no more ads for this user.
 */
public interface VoiceAdLoadListener {
    void onAdLoadSuccess(float price, int width, int height);

    void onAdLoadError(int code, String message);
}
