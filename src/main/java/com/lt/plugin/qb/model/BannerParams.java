package com.lt.plugin.qb.model;

/** Qb.banner's JSON: a top margin in dp, or (with "bottom") a bottom margin; or remove. */
public class BannerParams {
    public String codeId;
    public String channelNum;
    public String channelVersion;
    public int viewWidth = 350;
    public int top;
    public int bottom;
    public boolean remove;
}
