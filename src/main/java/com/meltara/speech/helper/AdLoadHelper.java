package com.meltara.speech.helper;

import android.app.Activity;

/**
 * Loads ads for a page.
 */
public class AdLoadHelper {
    public final Activity activity;

    public AdLoadHelper(Activity activity) {
        this.activity = activity;
    }
}
