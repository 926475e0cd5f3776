package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round image with a coloured stroke.
 */
public class XzVoiceRoundImageView extends ImageView {
    public int strokeColor;

    public XzVoiceRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }
}
