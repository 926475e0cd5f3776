package com.tb.tb_lib.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tb.mob.bean.NativeView;
import com.tb.mob.bean.TbTag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Releases what an ad leaves behind, after it closes or after its network's error.
 */
public class AdCleanup {
    /** The native views handed out, until their page is gone. */
    public static final List<NativeView> nativeViews = new ArrayList<>();

    /** After an ad closes: drops the load's extra parameters and the views of finished pages. */
    public static void cleanup(Map<String, Object> extras, Activity activity) {
        if (extras != null) {
            extras.clear();
        }
        dropFinished();
    }

    /** After a network's error code. */
    public static void handleError(Activity activity, int code) {
        Log.w(TbTag.Manager, "network error " + code + " on " + activity.getClass().getSimpleName());
        dropFinished();
    }

    private static void dropFinished() {
        for (Iterator<NativeView> it = nativeViews.iterator(); it.hasNext(); ) {
            Context context = it.next().view.getContext();
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                it.remove();
            }
        }
    }
}
