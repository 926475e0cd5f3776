package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * Whether the ad has an app-info page, shown by the SDK ("sdk") or as a web page ("h5").
 */
public class AdvertAppInfo {
    public boolean hasAdvertAppInfo;
    public String adAppInfoShowType;
    // the app's permissions, listed on the app-permission page
    public List<AppPermission> permissions;
}
