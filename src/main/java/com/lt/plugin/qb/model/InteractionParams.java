/*
 * Public fields read from the request; viewWidth starts at 450.
 */
package com.lt.plugin.qb.model;

/** Qb.interaction's JSON. */
public class InteractionParams {
    public String codeId;
    public String channelNum;
    public String channelVersion;
    public int viewWidth = 450;
}
