/*
 * Shape renderer with a second, anti-aliased stroke Paint. Its width is first taken from
 * config.getWidth(), and IndicatorRenderer.draw later overwrites it with config.strokeWidth.
 */
package com.meltara.speech.shape;

import android.graphics.Paint;

import com.meltara.speech.indicator.RenderConfig;

public class StrokeCircleRenderer extends BaseShapeRenderer {
    public Paint strokePaint;

    public StrokeCircleRenderer(Paint paint, RenderConfig config) {
        super(paint, config);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(config.getWidth());
    }

}
