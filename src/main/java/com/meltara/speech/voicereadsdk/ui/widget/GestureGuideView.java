package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A hand that shows the user where to press (clickGuide) or press and hold.
 */
public class GestureGuideView extends FrameLayout {
    public final ImageView guideImage;
    public boolean clickGuide;
    public boolean guiding;

    public GestureGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        guideImage = new ImageView(context);
        addView(guideImage);
    }

    public void startGuide(boolean slide) {
        guiding = true;
    }

    public void startGuide(boolean slide, boolean firstTime) {
        startGuide(slide);
    }

    public void stopGuide() {
        guiding = false;
    }
}
