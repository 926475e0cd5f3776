package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The server's answer for an app-experience ad: the app's name and icon, the reward's text, whether
 * the experience is already finished, and the landing page's texts.
 */
public class ExperienceAdvertResult {
    private String adName;
    private String iconUrl;
    private String rewardInfo;
    public boolean finished;
    public ExperienceAdvertPageInfo pageInfo;

    public String getAdName() {
        return adName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRewardInfo() {
        return rewardInfo;
    }
}
