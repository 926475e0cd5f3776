package com.meltara.speech.media;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.senduobus.EventBus;

/**
 * getInstance is the player the pages share; create makes a player of one's own.
 */
public class ManagerFactory {
    private static ActionController instance;

    public static synchronized ActionController getInstance() {
        if (instance == null) {
            instance = create();
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    public static ActionController create() {
        return new ActionController(SpeechVoiceSdk.getAdManger().context);
    }
}
