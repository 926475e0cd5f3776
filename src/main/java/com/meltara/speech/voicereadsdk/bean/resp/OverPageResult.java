/*
 * A Parcelable result bean holding raw data, a button message, the download method and URL, and
 * the ad's app-info block; it parcels as JSON through JsonParcelable.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.JsonParcelable;

/**
 * The server's over-page (after-reading) result of one ad load.
 */
public class OverPageResult extends JsonParcelable {
    /**
     * Android needs this static CREATOR to unparcel the class; creator rebuilds an instance from
     * its JSON.
     */
    public static final Creator<OverPageResult> CREATOR = creator(OverPageResult.class);

    private String rawData;
    private String buttonMsg;
    // 1: download through a web page
    private int downloadMethod;
    private String downloadUrl;
    private AdvertAppInfo advertAppInfo;

    public String getRawData() {
        return rawData;
    }

    public String getButtonMsg() {
        return buttonMsg;
    }

    public int getDownloadMethod() {
        return downloadMethod;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public AdvertAppInfo getAdvertAppInfo() {
        return advertAppInfo;
    }
}
