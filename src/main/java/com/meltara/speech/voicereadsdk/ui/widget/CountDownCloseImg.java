package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A close button that can be used once its countdown ends.
 */
public class CountDownCloseImg extends ImageView {
    public boolean countDownFinished;

    public CountDownCloseImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown(int seconds, boolean showNumber, boolean autoClose, String text) {
    }
}
