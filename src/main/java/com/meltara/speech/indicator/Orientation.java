/*
 * The axis along which an indicator lays out its items.
 */
package com.meltara.speech.indicator;

public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
