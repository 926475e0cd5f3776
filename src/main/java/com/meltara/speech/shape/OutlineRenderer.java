/*
 * Shape renderer that adds its own anti-aliased, stroke-style Paint next to the inherited fill
 * paint; the stroke width is never set here.
 */
package com.meltara.speech.shape;

import android.graphics.Paint;

import com.meltara.speech.indicator.RenderConfig;

public class OutlineRenderer extends BaseShapeRenderer {
    public Paint strokePaint;

    public OutlineRenderer(Paint paint, RenderConfig config) {
        super(paint, config);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }
}
