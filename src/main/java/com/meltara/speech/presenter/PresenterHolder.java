/*
 * Creates the page's recognizer in bind, passing it the current callback.
 */
package com.meltara.speech.presenter;

import android.app.Activity;
import android.content.Context;

import com.meltara.speech.recognizer.SpeechRecognizer;

/**
 * Holds the page's recognizer, which reports to callback.
 */
public class PresenterHolder {
    public PresenterCallback callback;
    public Context context;
    public SpeechRecognizer recognizer;

    public void bind(Activity activity) {
        context = activity;
        // Set callback before bind; reassigning the field later doesn't change what this
        // recognizer got.
        recognizer = new SpeechRecognizer(activity, callback);
    }
}
