/*
 * Handles a tap on the purchase button of the mall landing page. It records a shopping click
 * event, then opens the goods' purchase URL through the landing activity.
 */
package com.meltara.speech.landing;

import android.view.View;

import com.meltara.speech.network.ReportClient;
import com.meltara.speech.support.BaseClickListener;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallLandingActivity;

/**
 * 广告购买按钮点击事件
 */
public class MallBuyClickListener extends BaseClickListener {

    /**
     * 落地页
     */
    public final SpeechVoiceMallLandingActivity activity;

    /**
     * 广告商品信息
     */
    public final AdvertGoodsInfo goodsInfo;

    public MallBuyClickListener(SpeechVoiceMallLandingActivity activity, AdvertGoodsInfo goodsInfo) {
        this.activity = activity;
        this.goodsInfo = goodsInfo;
    }


    @Override
    public void onSingleClick(View v) {
        // The event is reported before the URL is opened, so the click is recorded even if opening
        // the page leaves this screen.
        ReportClient.reportEvent("shopping_click");
        // The URL comes from the goods info given at construction, so the listener always opens
        // that one product.
        SpeechVoiceMallLandingActivity.openBuyUrl(activity, goodsInfo.getBuyUrl());
    }
}
