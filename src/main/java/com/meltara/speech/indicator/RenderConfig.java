package com.meltara.speech.indicator;

import com.meltara.speech.style.IndicatorStyle;

/**
 * The indicator's look, shared by every renderer of one indicator. Sizes are in pixels.
 */
public class RenderConfig {
    public int radius;
    public int strokeWidth;
    public float scaleRatio = 1f;
    public int unselectedColor;
    public int selectedColor;
    public int selectedIndex;
    public int width;
    public Orientation orientation = Orientation.HORIZONTAL;
    public IndicatorStyle indicatorStyle = IndicatorStyle.NORMAL;

    public Orientation getOrientation() {
        return orientation;
    }

    public IndicatorStyle getIndicatorStyle() {
        return indicatorStyle;
    }

    public int getWidth() {
        return width;
    }
}
