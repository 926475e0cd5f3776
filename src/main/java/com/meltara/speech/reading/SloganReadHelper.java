package com.meltara.speech.reading;

/**
 * The slogan reading page's timer.
 */
public class SloganReadHelper {
    public final Listener listener;

    public SloganReadHelper(Listener listener) {
        this.listener = listener;
    }

    public void start(int seconds) {
    }

    public interface Listener {
        void onTick();

        void onFinish();
    }
}
