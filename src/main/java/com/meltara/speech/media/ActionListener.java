package com.meltara.speech.media;

/**
 * Hears that the voice finished playing.
 */
public interface ActionListener {
    void onComplete();
}
