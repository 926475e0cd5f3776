package com.meltara.speech.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ad pages that are open, so they can all be closed at once.
 */
public class ActivityTracker {
    public static final List<WeakReference<Activity>> pages = new ArrayList<>();

    public static void register(Activity activity) {
        pages.add(new WeakReference<>(activity));
    }

    /** Finishes every tracked page that is still open and forgets them. */
    public static void finishAll() {
        for (WeakReference<Activity> ref : pages) {
            Activity page = ref.get();
            if (page != null && !page.isFinishing() && !page.isDestroyed()) {
                page.finish();
            }
        }
        pages.clear();
    }
}
