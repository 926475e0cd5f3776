/*
 * onDraw clips the image to the largest circle centred in the view, then draws the ring over it
 * when a colour is set.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round image with a coloured stroke (none while the colour is 0).
 */
public class XzVoiceRoundImageView extends ImageView {
    public int strokeColor;
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clip = new Path();

    public XzVoiceRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side sets the size: a 100x60 view gets a radius of 30.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore keep the clip around the image only, so the ring is drawn after the
        // clip has been lifted.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (strokeColor != 0) {
            strokePaint.setColor(strokeColor);
            // Pulling the radius in by half the 2dp stroke keeps the whole ring inside the circle;
            // centred on the edge, half of it would fall outside along the shorter side.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - strokePaint.getStrokeWidth() / 2, strokePaint);
        }
    }
}
