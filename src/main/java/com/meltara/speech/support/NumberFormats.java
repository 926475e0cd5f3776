package com.meltara.speech.support;

import java.text.DecimalFormat;

public class NumberFormats {
    /** Reward amounts: up to two decimals, none when whole (5.5 gives "5.5", 2 gives "2"). */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.##");
}
