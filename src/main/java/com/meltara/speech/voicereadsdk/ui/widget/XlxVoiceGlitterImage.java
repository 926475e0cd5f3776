package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a glitter sweep.
 */
public class XlxVoiceGlitterImage extends ImageView {
    public ValueAnimator glitterAnimator;

    public XlxVoiceGlitterImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
