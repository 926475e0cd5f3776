package com.meltara.speech.reading;

import android.os.Handler;
import android.os.Looper;

/**
 * The slogan reading page's timer: start(seconds) sets how long the page still waits for a
 * reading; tick() says the user is reading, and the listener decides how long to wait from then;
 * when the time runs out the listener hears onFinish.
 */
public class SloganReadHelper {
    public final Listener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeUp = this::finish;
    public int seconds;

    public SloganReadHelper(Listener listener) {
        this.listener = listener;
    }

    public void start(int seconds) {
        this.seconds = seconds;
        handler.removeCallbacks(timeUp);
        handler.postDelayed(timeUp, seconds * 1000L);
    }

    public void tick() {
        listener.onTick();
    }

    public void cancel() {
        handler.removeCallbacks(timeUp);
    }

    private void finish() {
        listener.onFinish();
    }

    public interface Listener {
        void onTick();

        void onFinish();
    }
}
