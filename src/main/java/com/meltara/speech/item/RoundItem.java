package com.meltara.speech.item;

import com.meltara.speech.model.IndicatorItem;

/** An item drawn as a capsule of its own width. */
public class RoundItem extends IndicatorItem {
    public int width;
}
