package com.meltara.speech.helper;

import android.app.Activity;

import com.meltara.speech.support.ImageLoaders;
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Loads the images of a page's ad (the "data" extra) into the image cache as the page opens, so
 * its steps and the pages after it show them at once.
 */
public class AdLoadHelper {
    public final Activity activity;

    public AdLoadHelper(Activity activity) {
        this.activity = activity;
        SingleAdDetailResult ad = activity.getIntent().getParcelableExtra("data");
        if (ad != null) {
            preload(ad.iconUrl);
            if (ad.packetImgList != null) {
                for (String url : ad.packetImgList) {
                    preload(url);
                }
            }
            for (AdAppIntroduceInfoList info : ad.adAppIntroduceInfoList) {
                preload(info.imgUrl);
            }
        }
    }

    public void preload(String url) {
        ImageLoaders.getImageLoader().loadImage(activity, url);
    }
}
