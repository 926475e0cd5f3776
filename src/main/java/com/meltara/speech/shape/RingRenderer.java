/*
 * Shape renderer with only the paint and config it inherits from BaseShapeRenderer.
 */
package com.meltara.speech.shape;

import android.graphics.Paint;

import com.meltara.speech.indicator.RenderConfig;

public class RingRenderer extends BaseShapeRenderer {
    public RingRenderer(Paint paint, RenderConfig config) {
        super(paint, config);
    }
}
