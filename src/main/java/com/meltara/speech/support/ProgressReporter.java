package com.meltara.speech.support;

/**
 * Passes a package's download progress to the views that show it.
 */
public class ProgressReporter {
    public static void report(String packageName, int status, int soFar, int total) {
    }
}
