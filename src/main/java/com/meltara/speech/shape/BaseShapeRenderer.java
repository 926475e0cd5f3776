/*
 * Base for shape renderers: stores the paint and render config that subclasses draw with;
 * IndicatorRenderer gives every subclass the same Paint.
 */
package com.meltara.speech.shape;

import android.graphics.Paint;

import com.meltara.speech.indicator.RenderConfig;

public class BaseShapeRenderer {

    public Paint paint;

    public RenderConfig config;

    public BaseShapeRenderer(Paint paint, RenderConfig config) {
        this.paint = paint;
        this.config = config;
    }
}
