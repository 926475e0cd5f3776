package com.tb.mob.bean;

/**
 * Log tags.
 */
public class TbTag {
    public static final String QbManagerHolder_p = "TbManager";
    public static final String Network = "TbNetwork";
    public static final String TToast = "TToast";
}
