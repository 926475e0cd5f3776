package com.meltara.speech.style;

/**
 * NORMAL draws every dot alike; SCALE shrinks the unselected dots and SCALE_DOWN the selected one
 * by scaleRatio; FILL outlines the unselected dots.
 */
public enum IndicatorStyle {
    NORMAL,
    SCALE,
    SCALE_DOWN,
    FILL
}
