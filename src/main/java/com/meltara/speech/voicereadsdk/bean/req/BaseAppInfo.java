/*
 * A bean of ad identifiers (the ad, title, log, slogan and page ids, plus the page it came from)
 * filled only through setters. It has no getters, so its private fields can be reached only by
 * reflection, for example by a JSON serializer.
 */
package com.meltara.speech.voicereadsdk.bean.req;

/**
 * The ad's ids reported when its app is about to be downloaded.
 */
public class BaseAppInfo {
    private String adId;
    private String titleId;
    private String logId;
    private String sloganId;
    private String pageId;
    private String fromPage;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setSloganId(String sloganId) {
        this.sloganId = sloganId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
