/*
 * Starts a scale pulse on the given view and returns nothing, so callers hold no reference to the
 * animator.
 */
package com.meltara.speech.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

/**
 * Animates a gesture hint: the hand presses in and out without end.
 */
public class GestureAnimator {
    public static void playGesture(ImageView view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f));
        // Each pass lasts 600 ms and shrinks X and Y together from 1 to 0.8. REVERSE makes the
        // next pass grow back, so one press-and-release lasts 1.2 s.
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }
}
