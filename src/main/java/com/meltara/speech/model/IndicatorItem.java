package com.meltara.speech.model;

/**
 * One indicator item's extent along the indicator's orientation, in pixels.
 */
public class IndicatorItem {
    public int start;
    public int end;
}
