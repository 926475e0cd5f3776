package com.tb.mob.utils;

/**
 * Lenient reading of values that come as text or as JSON numbers.
 */
public class ValueUtils {
    /** 0 when the text is not a number. */
    public static long getLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int getInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** A number, or text holding one; anything else is 0. */
    public static int getInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : getInt(getString(value), 0);
    }

    /** "" for null. */
    public static String getString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
