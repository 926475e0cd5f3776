/*
 * A TextView for in-page hints: setMessage only replaces its text, and cancelAnimation cancels
 * whatever animatorSet is held in the field.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A toast-like hint inside the page.
 */
public class ImitateToastView extends TextView {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable hideRunnable;
    public AnimatorSet animatorSet;

    public ImitateToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMessage(String message) {
        setText(message);
    }

    public void cancelAnimation() {
        if (animatorSet != null) {
            // Clearing the field after cancelling makes a second call do nothing.
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
