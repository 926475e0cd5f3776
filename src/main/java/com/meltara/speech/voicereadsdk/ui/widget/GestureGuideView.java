/*
 * Animates a hand image inside a FrameLayout to point at a control. startGuide stops any running
 * animator before it builds a new one, so at most one runs at a time. stopGuide cancels that
 * animator and drops it. guiding tells which of the two was called last.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.R;

/**
 * A hand that shows the user where to press: it taps (clickGuide, or no slide) or slides back and
 * forth over the button, until stopped.
 */
public class GestureGuideView extends FrameLayout {
    public final ImageView guideImage;
    public boolean clickGuide;
    public boolean guiding;
    public ObjectAnimator animator;

    public GestureGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        guideImage = new ImageView(context);
        guideImage.setImageResource(R.drawable.xlx_voice_guide_hand);
        addView(guideImage);
    }

    public void startGuide(boolean slide) {
        stopGuide();
        guiding = true;
        float move = 20 * getResources().getDisplayMetrics().density;
        // With slide set and clickGuide off, the hand moves 20dp right and back again; in every
        // other case it shrinks to 80% and grows back, like a tap. Either loops once a second
        // until stopGuide.
        animator = slide && !clickGuide
                ? ObjectAnimator.ofFloat(guideImage, "translationX", 0, move, 0)
                : ObjectAnimator.ofPropertyValuesHolder(guideImage,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f, 1f), PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f, 1f));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * firstTime is ignored, so this behaves exactly like startGuide(slide).
     */
    public void startGuide(boolean slide, boolean firstTime) {
        startGuide(slide);
    }

    public void stopGuide() {
        guiding = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
