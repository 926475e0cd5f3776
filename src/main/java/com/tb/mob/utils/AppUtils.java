/*
 * Returns the running app's package name from a given Context.
 */
package com.tb.mob.utils;

import android.content.Context;

public class AppUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
