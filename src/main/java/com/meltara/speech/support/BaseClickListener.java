package com.meltara.speech.support;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops clicks that follow the last one within MIN_INTERVAL ms. Subclasses override onSingleClick
 * or onViewClick for debounced clicks, or onClick for every click.
 */
public abstract class BaseClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL = 500;

    public long lastClickTime = -MIN_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public void onSingleClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }
}
