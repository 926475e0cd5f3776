package com.meltara.speech.item;

import com.meltara.speech.model.IndicatorItem;

/** An item drawn as a capsule as thick as twice the radius. */
public class BarItem extends IndicatorItem {
}
