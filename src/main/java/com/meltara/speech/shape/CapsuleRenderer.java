package com.meltara.speech.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.meltara.speech.indicator.Orientation;
import com.meltara.speech.indicator.RenderConfig;
import com.meltara.speech.item.BarItem;
import com.meltara.speech.model.IndicatorItem;

/**
 * rect is reused across draws rather than allocated on each one.
 */
public class CapsuleRenderer extends BaseShapeRenderer {

    public RectF rect;

    public CapsuleRenderer(Paint paint, RenderConfig config) {
        super(paint, config);
        rect = new RectF();
    }

    /**
     * Draws only BarItem indicators; any other item returns without drawing.
     */
    public void drawCapsule(Canvas canvas, IndicatorItem indicator, int centerX, int centerY) {
        if (!(indicator instanceof BarItem)) {
            return;
        }
        BarItem roundIndicator = (BarItem) indicator;
        int start = roundIndicator.start;
        int end = roundIndicator.end;
        int radius = this.config.radius;
        int uncheckedColor = this.config.unselectedColor;
        int checkedColor = this.config.selectedColor;
        // Thickness is twice the radius: radius 6 at centerY 50 gives top 44 and bottom 56.
        if (this.config.getOrientation() == Orientation.HORIZONTAL) {
            this.rect.left = (float) start;
            this.rect.right = (float) end;
            this.rect.top = (float) (centerY - radius);
            this.rect.bottom = (float) (centerY + radius);
        } else {
            this.rect.left = (float) (centerX - radius);
            this.rect.right = (float) (centerX + radius);
            this.rect.top = (float) start;
            this.rect.bottom = (float) end;
        }
        // Circle first, then the capsule on top; corners rounded by radius fully round ends
        // 2×radius thick.
        this.paint.setColor(uncheckedColor);
        canvas.drawCircle((float) centerX, (float) centerY, (float) radius, this.paint);
        this.paint.setColor(checkedColor);
        canvas.drawRoundRect(this.rect, (float) radius, (float) radius, this.paint);
    }


}
