/*
 * Draws two arcs with one shared paint each frame: a faint full ring in the same color at lower
 * alpha, then an opaque sweep of 3.6 degrees per progress point.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download progress ring: a faint full circle with the progress (0-100) drawn over it from the
 * top, clockwise.
 */
public class CircularProgressView extends View {
    public int progress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp, converted with the display density.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the ring's edge inside the view instead of clipped.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(0x55C6032A);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(0xFFC6032A);
        // Progress 25 sweeps 90 degrees from 12 o'clock to 3 o'clock; the value is not clamped, so
        // anything over 100 asks for more than a full circle.
        canvas.drawArc(bounds, -90, 3.6f * progress, false, paint);
    }
}
