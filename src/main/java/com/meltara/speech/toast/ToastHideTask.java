/*
 * A Runnable that hides an ImitateToastView by setting it to GONE.
 */
package com.meltara.speech.toast;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;

/**
 * Hides the hint when its time is up.
 */
public class ToastHideTask implements Runnable {
    public final ImitateToastView view;

    public ToastHideTask(ImitateToastView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Clearing the view's hideRunnable first shows that no hide is pending any more.
        view.hideRunnable = null;
        view.setVisibility(View.GONE);
    }
}
