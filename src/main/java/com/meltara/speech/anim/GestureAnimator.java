package com.meltara.speech.anim;

import android.widget.ImageView;

/**
 * Animates a gesture hint.
 */
public class GestureAnimator {
    public static void playGesture(ImageView view) {
    }
}
