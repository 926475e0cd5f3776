/*
 * Holds the fixed tag strings that the SDK passes to its log calls.
 */
package com.tb.mob.bean;

/**
 * Log tags.
 */
public class TbTag {
    public static final String Manager = "TbManager";
    public static final String Network = "TbNetwork";
    public static final String TToast = "TToast";
}
