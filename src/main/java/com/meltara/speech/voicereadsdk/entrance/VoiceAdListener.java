package com.meltara.speech.voicereadsdk.entrance;

/**
 * The app's listener for a shown ad.
 */
public interface VoiceAdListener {
    void onAdShow();

    /** The server granted the reading's reward; state is 1 for a granted reward. */
    void onRewardVerify(String adId, float reward, int state);
}
