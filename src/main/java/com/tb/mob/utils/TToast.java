/*
 * Keeps one shared Toast that every show call reuses. Until initToast gets a non-null context, or
 * after reset, messages only go to the log.
 */
package com.tb.mob.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tb.mob.bean.TbTag;

public final class TToast {
    private static Toast toast;

    public static Toast initToast(Context context) {
        // A null context keeps the current toast and returns it, which may itself be null.
        if (context == null) {
            return toast;
        }
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        return toast;
    }

    public static void reset() {
        toast = null;
    }

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(String msg, int duration) {
        if (null != toast) {
            toast.setDuration(duration);
            // String.valueOf turns a null msg into the text "null" instead of failing.
            toast.setText(String.valueOf(msg));
            toast.show();
        } else {
            Log.i(TbTag.TToast, "toast msg: " + msg);
        }
    }
}
