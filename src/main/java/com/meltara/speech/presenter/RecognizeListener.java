package com.meltara.speech.presenter;

/**
 * Hears how a reading went: verifying, failed with a code, or verified with the success audio.
 */
public interface RecognizeListener {
    void onVerifyStart();

    void onErrorCode(int type);

    void playSuccessAudio(String audioUrl);
}
