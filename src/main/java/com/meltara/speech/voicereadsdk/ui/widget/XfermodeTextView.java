package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The slogan text that lights up once it has been read.
 */
public class XfermodeTextView extends TextView {
    public XfermodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation(Runnable onEnd) {
        onEnd.run();
    }
}
