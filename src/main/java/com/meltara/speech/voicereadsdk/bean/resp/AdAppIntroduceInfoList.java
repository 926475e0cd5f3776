package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * One entry of an app's introduction on the introduce pages: a picture.
 */
public class AdAppIntroduceInfoList {
    public String imgUrl;
}
