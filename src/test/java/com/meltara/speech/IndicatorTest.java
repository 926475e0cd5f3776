/*
 * Drives one IndicatorRenderer, taken from a fresh ComponentHolder, against a Canvas subclass that
 * keeps the last circle or rounded rect as a line of text. Each assertion therefore compares the
 * shape's centre, size, colour and paint style. setUp fills the holder's RenderConfig with radius
 * 10, stroke 3, scale ratio 0.5 and selected index 1, and places the centre at (40, 20). The tests
 * then vary the index, style, orientation and the boolean argument to draw.
 */
package com.meltara.speech;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.meltara.speech.indicator.Orientation;
import com.meltara.speech.indicator.RenderConfig;
import com.meltara.speech.item.BarItem;
import com.meltara.speech.item.RoundItem;
import com.meltara.speech.manager.ComponentHolder;
import com.meltara.speech.style.IndicatorStyle;
import com.meltara.speech.view.IndicatorRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The indicator draws by style, colour and orientation through ComponentHolder's renderers. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorTest {
    ComponentHolder holder;
    RenderConfig config;
    IndicatorRenderer renderer;
    /**
     * Each draw overwrites last, so every assertion reads only the most recent shape.
     */
    final Drawn canvas = new Drawn();

    @Before
    public void setUp() {
        holder = new ComponentHolder();
        // config and renderer are the holder's own objects, so fields set here are what the
        // renderer reads when it draws.
        config = holder.config;
        renderer = holder.renderManager.renderer;
        config.radius = 10;
        config.strokeWidth = 3;
        config.scaleRatio = 0.5f;
        config.selectedColor = Color.RED;
        config.unselectedColor = Color.GRAY;
        config.selectedIndex = 1;
        renderer.centerX = 40;
        renderer.centerY = 20;
    }

    @Test
    public void theHolderDrawsTheSelectedDotInTheSelectedColour() {
        renderer.index = 1;
        renderer.draw(canvas, true);
        // When index equals selectedIndex (1), the dot is filled in selectedColor at the full
        // radius of 10; any other index is filled grey.
        assertEquals("circle 40 20 10 " + Color.RED + " FILL", canvas.last);

        renderer.index = 0;
        renderer.draw(canvas, false);
        assertEquals("circle 40 20 10 " + Color.GRAY + " FILL", canvas.last);
    }

    @Test
    public void scaleStylesShrinkByTheRatio() {
        // index is not set in this test, so every dot is grey. Under SCALE, false gives 10 × 0.5 =
        // 5 and true gives the full 10. SCALE_DOWN turns true into 5.
        config.indicatorStyle = IndicatorStyle.SCALE;
        renderer.draw(canvas, false);
        assertEquals("circle 40 20 5 " + Color.GRAY + " FILL", canvas.last);
        renderer.draw(canvas, true);
        assertEquals("circle 40 20 10 " + Color.GRAY + " FILL", canvas.last);

        config.indicatorStyle = IndicatorStyle.SCALE_DOWN;
        renderer.draw(canvas, true);
        assertEquals("circle 40 20 5 " + Color.GRAY + " FILL", canvas.last);
    }

    @Test
    public void fillStyleOutlinesTheUnselectedDots() {
        config.indicatorStyle = IndicatorStyle.FILL;
        renderer.draw(canvas, false);
        // Under FILL, an unselected dot becomes a grey ring with stroke width 3, while the
        // selected index is still a filled red dot.
        assertEquals("circle 40 20 10 " + Color.GRAY + " STROKE 3", canvas.last);

        renderer.index = 1;
        renderer.draw(canvas, false);
        assertEquals("circle 40 20 10 " + Color.RED + " FILL", canvas.last);
    }

    @Test
    public void capsulesFollowTheOrientation() {
        BarItem bar = new BarItem();
        bar.start = 30;
        bar.end = 70;
        // For a horizontal bar from 30 to 70, the rect runs from start to end across and from 20 −
        // 10 = 10 to 20 + 10 = 30 down, which is the y argument plus or minus the radius.
        renderer.capsuleRenderer.drawCapsule(canvas, bar, 50, 20);
        assertEquals("rect 30 10 70 30 " + Color.RED + " FILL", canvas.last);

        // In vertical orientation the expected edges swap axes: 46 and 54 lie 4 on each side of
        // the x argument 50 for a RoundItem of width 9, and 30 to 70 is its start and end.
        config.orientation = Orientation.VERTICAL;
        RoundItem round = new RoundItem();
        round.start = 30;
        round.end = 70;
        round.width = 9;
        renderer.selectedCapsuleRenderer.drawCapsule(canvas, round, 50, 20);
        assertEquals("rect 46 30 54 70 " + Color.RED + " FILL", canvas.last);
        // last is reset so the null check shows that the selected-capsule renderer drew nothing at
        // all for a BarItem in vertical orientation.
        canvas.last = null;
        renderer.selectedCapsuleRenderer.drawCapsule(canvas, bar, 50, 20);
        assertEquals(null, canvas.last);
    }

    /** Keeps the last shape drawn. */
    static class Drawn extends Canvas {
        String last;

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // The stroke width is appended only for STROKE paints, so filled shapes compare
            // without it. %.0f rounds each coordinate to a whole number.
            last = String.format("circle %.0f %.0f %.0f %d %s", cx, cy, radius, paint.getColor(), paint.getStyle())
                    + (paint.getStyle() == Paint.Style.STROKE ? " " + (int) paint.getStrokeWidth() : "");
        }

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            last = String.format("rect %.0f %.0f %.0f %.0f %d %s", rect.left, rect.top, rect.right, rect.bottom, paint.getColor(), paint.getStyle());
        }
    }
}
