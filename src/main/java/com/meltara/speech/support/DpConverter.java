/*
 * Converts dp to pixels with the system display density, rounded to the nearest pixel.
 */
package com.meltara.speech.support;

import android.content.res.Resources;

public class DpConverter {
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
