package com.meltara.speech.file;

import android.content.Context;

import java.io.File;

public class FileHelper {
    /** Where the recognizer keeps the last recording. */
    public static String getOutFilePath(Context context) {
        return new File(context.getCacheDir(), "speech_record.pcm").getPath();
    }
}
