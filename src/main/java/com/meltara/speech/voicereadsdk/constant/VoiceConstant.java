package com.meltara.speech.voicereadsdk.constant;

public class VoiceConstant {
    /** The envelope code of a successful call. */
    public static final int SUCCESS_CODE = 200;
    /** The code of a call that did not reach the server. */
    public static final int NET_ERROR_CODE = -1;
    /** The code of an answer that could not be read. */
    public static final int DATA_ERROR_CODE = -2;
}
