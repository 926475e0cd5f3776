/*
 * Public fields for a reward video request; strings start null, orientation zero.
 */
package com.lt.plugin.qb.model;

/** Qb.rewardVideo's JSON; orientation 0 is vertical. */
public class RewardVideoParams {
    public String codeId;
    public String userId;
    public String channelNum;
    public String channelVersion;
    public String extraData;
    public int orientation;
}
