package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that counts seconds down ("3s", "2s", ...) and then shows its own text again, such as
 * the mall page's close button, which can be clicked only once the count is over.
 */
public class CountDownTextView extends TextView implements CountDownView {
    public OnCountDownListener listener;
    public CharSequence text;
    public int secondsLeft;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tick = this::tick;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void startCountDown(int seconds) {
        stopCountDown();
        text = getText();
        secondsLeft = seconds;
        setEnabled(false);
        tick();
    }

    private void tick() {
        if (secondsLeft <= 0) {
            stopCountDown();
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        setText(secondsLeft-- + "s");
        handler.postDelayed(tick, 1000);
    }

    /** Ends the count at once: the view shows its text and takes clicks. */
    @Override
    public void stopCountDown() {
        handler.removeCallbacks(tick);
        if (text != null) {
            setText(text);
            text = null;
        }
        setEnabled(true);
        setVisibility(VISIBLE);
    }
}
