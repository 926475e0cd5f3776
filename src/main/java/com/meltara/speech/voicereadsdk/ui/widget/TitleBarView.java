/*
 * A TextView whose setTitle only sets the shown text to the given title.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The web pages' title bar.
 */
public class TitleBarView extends TextView {
    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
