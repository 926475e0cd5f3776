/*
 * Capsule drawing for RoundItem indicators. Here the rectangle's thickness comes from the item's
 * width, while the circle and corner radii still come from config.radius. Any indicator that is
 * not a RoundItem draws nothing, including a BarItem that the parent class would have drawn. It
 * reuses the inherited rect and the shared paint in the same order: circle first, rectangle
 * second.
 */
package com.meltara.speech.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.meltara.speech.indicator.Orientation;
import com.meltara.speech.indicator.RenderConfig;
import com.meltara.speech.item.RoundItem;
import com.meltara.speech.model.IndicatorItem;

public class SelectedCapsuleRenderer extends CapsuleRenderer {

    public SelectedCapsuleRenderer(Paint paint, RenderConfig config) {
        super(paint, config);
    }

    @Override
    public void drawCapsule(Canvas canvas, IndicatorItem indicator, int centerX, int centerY) {
        if (!(indicator instanceof RoundItem)) {
            return;
        }
        RoundItem roundIndicator = (RoundItem) indicator;
        int start = roundIndicator.start;
        int end = roundIndicator.end;
        int width = roundIndicator.width;
        // Integer division: a width of 9 gives 4, so the rectangle is 8 thick rather than 9.
        int radiusHalfWidth = width / 2;
        int radius = this.config.radius;
        int uncheckedColor = this.config.unselectedColor;
        int checkedColor = this.config.selectedColor;
        if (this.config.getOrientation() == Orientation.HORIZONTAL) {
            // Horizontal example: start 0, end 40, centerY 30 and width 12 give a rect from (0,24)
            // to (40,36).
            this.rect.left = start;
            this.rect.right = end;
            this.rect.top = centerY - radiusHalfWidth;
            this.rect.bottom = centerY + radiusHalfWidth;
        } else {
            this.rect.left = centerX - radiusHalfWidth;
            // width / 2 is the same value as radiusHalfWidth, so both sides are the same distance
            // from centerX.
            this.rect.right = centerX + width / 2;
            this.rect.top = start;
            this.rect.bottom = end;
        }

        // The circle goes down first so the selected rectangle covers it; the shared paint is left
        // set to selectedColor afterwards.
        this.paint.setColor(uncheckedColor);
        canvas.drawCircle(centerX, centerY, radius, this.paint);
        this.paint.setColor(checkedColor);
        canvas.drawRoundRect(this.rect, radius, radius, this.paint);
    }

}
