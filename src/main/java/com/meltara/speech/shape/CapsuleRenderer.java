/*
 * Draws a capsule for a BarItem. It fills a circle of config.radius at the center in the
 * unselected color, then draws a rounded rectangle in the selected color on top of it. The
 * rectangle spans start to end along the orientation axis and 2 × radius across it, centered on
 * the other coordinate. rect is reused between calls.
 */
package com.meltara.speech.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.meltara.speech.indicator.Orientation;
import com.meltara.speech.indicator.RenderConfig;
import com.meltara.speech.item.BarItem;
import com.meltara.speech.model.IndicatorItem;

public class CapsuleRenderer extends BaseShapeRenderer {

    public RectF rect;

    public CapsuleRenderer(Paint paint, RenderConfig config) {
        super(paint, config);
        rect = new RectF();
    }

    public void drawCapsule(Canvas canvas, IndicatorItem indicator, int centerX, int centerY) {
        // Any indicator that is not a BarItem draws nothing.
        if (!(indicator instanceof BarItem)) {
            return;
        }
        BarItem barIndicator = (BarItem) indicator;
        int start = barIndicator.start;
        int end = barIndicator.end;
        int radius = this.config.radius;
        int uncheckedColor = this.config.unselectedColor;
        int checkedColor = this.config.selectedColor;
        // Horizontal example: start 10, end 50, centerY 20 and radius 6 give a rect from (10,14)
        // to (50,26).
        if (this.config.getOrientation() == Orientation.HORIZONTAL) {
            this.rect.left = start;
            this.rect.right = end;
            this.rect.top = centerY - radius;
            this.rect.bottom = centerY + radius;
        } else {
            this.rect.left = centerX - radius;
            this.rect.right = centerX + radius;
            this.rect.top = start;
            this.rect.bottom = end;
        }
        // The circle is drawn first so the selected rectangle covers it; the shared paint is left
        // set to selectedColor afterwards.
        this.paint.setColor(uncheckedColor);
        canvas.drawCircle(centerX, centerY, radius, this.paint);
        this.paint.setColor(checkedColor);
        // Corner radius equals half the rectangle's thickness, so its short ends come out fully
        // rounded.
        canvas.drawRoundRect(this.rect, radius, radius, this.paint);
    }


}
