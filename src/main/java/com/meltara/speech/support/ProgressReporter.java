package com.meltara.speech.support;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Passes a package's download progress to the ProgressHandlers that show it. A handler stays as
 * long as its page keeps it.
 */
public class ProgressReporter {
    public static final Map<ProgressHandler, Boolean> handlers = new WeakHashMap<>();

    public static void report(String packageName, int progress, int soFar, int total) {
        for (ProgressHandler handler : new ArrayList<>(handlers.keySet())) {
            if (TextUtils.equals(handler.task.packageName, packageName)) {
                handler.onProgress(progress);
            }
        }
    }
}
