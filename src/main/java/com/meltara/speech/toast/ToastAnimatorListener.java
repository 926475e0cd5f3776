/*
 * As an animator listener, it sets the given ImitateToastView to VISIBLE when the animation
 * starts, so the view can stay hidden until the animation actually runs.
 */
package com.meltara.speech.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;

/**
 * Shows the hint when its pop-up animation starts.
 */
public class ToastAnimatorListener extends AnimatorListenerAdapter {
    public final ImitateToastView view;

    public ToastAnimatorListener(ImitateToastView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
