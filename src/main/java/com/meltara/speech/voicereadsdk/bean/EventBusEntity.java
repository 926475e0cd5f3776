/*
 * An event that carries only a type string; createCloseVoice builds the event whose type is
 * CLOSE_VOICE, "close_voice".
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * An event posted on EventBus.
 */
public class EventBusEntity {
    public static final String CLOSE_VOICE = "close_voice";

    public final String type;

    public EventBusEntity(String type) {
        this.type = type;
    }

    public static EventBusEntity createCloseVoice() {
        return new EventBusEntity(CLOSE_VOICE);
    }
}
