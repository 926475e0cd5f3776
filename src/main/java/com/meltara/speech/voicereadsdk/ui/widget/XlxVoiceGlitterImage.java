/*
 * An ImageView that starts a looping 1.2-second animator in its constructor and redraws on every
 * frame. onDraw paints a translucent white band, a quarter of the width wide, whose right edge
 * follows the animated fraction. Detaching from the window cancels the animator.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a light band sweeping across it until glitterAnimator is cancelled.
 */
public class XlxVoiceGlitterImage extends ImageView {
    public ValueAnimator glitterAnimator;
    public final Paint paint = new Paint();

    public XlxVoiceGlitterImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x88FFFFFF);
        glitterAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(1200);
        glitterAnimator.setRepeatCount(ValueAnimator.INFINITE);
        glitterAnimator.addUpdateListener(animation -> invalidate());
        glitterAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (glitterAnimator != null) {
            float x = (float) glitterAnimator.getAnimatedValue() * getWidth();
            // On a 200px-wide view at fraction 0.5, the band covers x from 50 to 100. Near 0 it
            // starts past the left edge and slides in.
            canvas.drawRect(x - getWidth() / 4f, 0, x, getHeight(), paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (glitterAnimator != null) {
            glitterAnimator.cancel();
        }
    }
}
