/*
 * Builds one anti-aliased fill Paint and ten shape renderers, all sharing that paint and the
 * config. draw uses only the stroke-circle renderer. It reads radius, stroke width, scale ratio,
 * colors, selected index and style from that renderer's config, and draws one circle at centerX,
 * centerY for the indicator at index. Callers set index and the center fields before each draw.
 */
package com.meltara.speech.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.meltara.speech.indicator.RenderConfig;
import com.meltara.speech.shape.BarRenderer;
import com.meltara.speech.shape.CapsuleRenderer;
import com.meltara.speech.shape.CircleRenderer;
import com.meltara.speech.shape.DotRenderer;
import com.meltara.speech.shape.OutlineRenderer;
import com.meltara.speech.shape.PillRenderer;
import com.meltara.speech.shape.RingRenderer;
import com.meltara.speech.shape.SelectedCapsuleRenderer;
import com.meltara.speech.shape.SquareRenderer;
import com.meltara.speech.shape.StrokeCircleRenderer;
import com.meltara.speech.style.IndicatorStyle;

public class IndicatorRenderer {

    /**
     * Compared with config.selectedIndex to choose this indicator's color; index and the two
     * centers must be set before draw.
     */
    public int index;
    public int centerX;
    public int centerY;

    public StrokeCircleRenderer strokeRenderer;
    public CircleRenderer circleRenderer;
    public BarRenderer barRenderer;
    public CapsuleRenderer capsuleRenderer;
    public PillRenderer pillRenderer;
    public OutlineRenderer outlineRenderer;
    public SelectedCapsuleRenderer selectedCapsuleRenderer;
    public RingRenderer ringRenderer;
    public SquareRenderer squareRenderer;
    public DotRenderer dotRenderer;


    public IndicatorRenderer(RenderConfig config) {
        // Every renderer below gets this one Paint, so a color set by one of them stays in place
        // for the next.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        strokeRenderer = new StrokeCircleRenderer(paint, config);
        circleRenderer = new CircleRenderer(paint, config);
        barRenderer = new BarRenderer(paint, config);
        capsuleRenderer = new CapsuleRenderer(paint, config);
        pillRenderer = new PillRenderer(paint, config);
        outlineRenderer = new OutlineRenderer(paint, config);
        selectedCapsuleRenderer = new SelectedCapsuleRenderer(paint, config);
        ringRenderer = new RingRenderer(paint, config);
        squareRenderer = new SquareRenderer(paint, config);
        dotRenderer = new DotRenderer(paint, config);
    }

    public void draw(Canvas canvas, boolean selected) {
        if (circleRenderer == null) {
            return;
        }
        StrokeCircleRenderer strokeCircleRenderer = this.strokeRenderer;
        int index = this.index;
        int x = this.centerX;
        int y = this.centerY;

        float radius = strokeCircleRenderer.config.radius;
        int strokeWidth = strokeCircleRenderer.config.strokeWidth;
        float ratio = strokeCircleRenderer.config.scaleRatio;
        int unselectedColor = strokeCircleRenderer.config.unselectedColor;
        int selectedColor = strokeCircleRenderer.config.selectedColor;
        int selectedPosition = strokeCircleRenderer.config.selectedIndex;
        IndicatorStyle indicatorStyle = strokeCircleRenderer.config.getIndicatorStyle();
        // The selected argument controls size, while index against selectedPosition controls
        // color. Example: radius 10, ratio 0.5, style SCALE and selected false give radius 5.
        if ((indicatorStyle == IndicatorStyle.SCALE && !selected) || (indicatorStyle == IndicatorStyle.SCALE_DOWN && selected)) {
            radius *= ratio;
        }

        int newColor = (index == selectedPosition) ? selectedColor : unselectedColor;
        Paint targetPaint;

        // Under FILL, unselected indicators are drawn as outlines using strokeWidth and the
        // selected one is filled. Example: selectedIndex 2 and index 0 give the stroke paint in
        // unselectedColor.
        if (indicatorStyle == IndicatorStyle.FILL && (index != selectedPosition)) {
            targetPaint = strokeCircleRenderer.strokePaint;
            targetPaint.setStrokeWidth(strokeWidth);
        } else {
            targetPaint = strokeCircleRenderer.paint;
        }
        // When the fill paint is chosen, this color stays on the paint that all the renderers
        // share.
        targetPaint.setColor(newColor);

        canvas.drawCircle(x, y, radius, targetPaint);
    }

}
