package com.meltara.speech.support;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtils {
    /** Call before setContentView: no title bar and no status bar. */
    public static void setFullScreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
