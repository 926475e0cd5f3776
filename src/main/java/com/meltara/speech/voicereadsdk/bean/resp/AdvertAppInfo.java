package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Whether the ad has an app-info page, shown by the SDK ("sdk") or as a web page ("h5").
 */
public class AdvertAppInfo {
    public boolean hasAdvertAppInfo;
    public String adAppInfoShowType;
}
