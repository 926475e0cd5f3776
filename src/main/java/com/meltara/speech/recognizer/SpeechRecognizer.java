/*
 * Wraps a speech event manager created for "asr" and keeps one recognizer as the current one. The
 * static fields initialized and current track it, and constructing a new recognizer first releases
 * the one before it. release cancels recognition while initialized is set, unloads the keyword
 * model when kwsLoaded is set, unregisters the listener and drops the manager. Because these
 * fields are static, they are shared across all instances.
 */
package com.meltara.speech.recognizer;

import android.content.Context;
import android.util.Log;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

public class SpeechRecognizer {

    public EventManager eventMgr;

    public EventListener listener;

    public static boolean kwsLoaded = false;

    public static volatile boolean initialized = false;

    /** The instance that set initialized, until it is released. */
    public static SpeechRecognizer current;


    public void release() {
        // After a first release eventMgr is null, so a repeated release on the same instance
        // returns here and does nothing.
        if (eventMgr == null) {
            return;
        }
        Log.e("==MyRecognizer==", "取消识别");
        if (!initialized) {
            Log.e("==MyRecognizer==", "elease() was called");
        } else {
            if (eventMgr != null) {
                eventMgr.send("asr.cancel", "{}", null, 0, 0);
            }
        }
        // kwsLoaded is static, so clearing it here affects every instance.
        if (kwsLoaded) {
            eventMgr.send("asr.kws.unload", null, null, 0, 0);
            kwsLoaded = false;
        }
        if (eventMgr != null) {
            eventMgr.unregisterListener(listener);
        }
        eventMgr = null;
        initialized = false;
    }


    /**
     * While initialized is true, construction first releases the instance that set it, then takes
     * its place.
     */
    public SpeechRecognizer(Context context, EventListener listener) {
        // Only this constructor sets initialized to true, and it sets current at the same time, so
        // current is non-null whenever this branch runs.
        if (initialized) {
            current.release();
        }
        initialized = true;
        current = this;
        this.listener = listener;
        // If no manager comes back, eventMgr stays null and no listener is registered. This
        // instance still becomes current, and release on it returns at once.
        eventMgr = EventManagerFactory.create(context, "asr");
        if (eventMgr != null) {
            eventMgr.registerListener(listener);
        }
    }
}
