/*
 * Keeps one process-wide instance that loads an ad for a slot and later shows it.
 * getSingleAdDetail sends the slot and extra to the server and, on success, stores the result in
 * adDetail before telling the listener. showVoiceAd must come after a success, because it returns
 * at once while adDetail is null. Showing stores the app's listener on the SDK singleton, sets the
 * report data and opens the first page.
 */
package com.meltara.speech.voicereadsdk.entrance;

import android.content.Context;
import android.content.Intent;

import com.meltara.speech.animation.PageJumpStep;
import com.meltara.speech.http.ApiError;
import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.network.ReportClient;
import com.meltara.speech.network.VoiceApiClient;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one ad for a slot from the voice ad server and shows it.
 */
public class SpeechVoiceManager {
    private static final SpeechVoiceManager INSTANCE = new SpeechVoiceManager();

    public String adSlot;
    public SingleAdDetailResult adDetail;

    public static SpeechVoiceManager getVoiceManager() {
        return INSTANCE;
    }

    public String getAdSlot() {
        return adSlot;
    }

    public void getSingleAdDetail(String adSlot, String extra, VoiceAdLoadListener listener) {
        // The slot is stored before the call returns, so getAdSlot gives the latest requested slot
        // even while the request is pending or after it fails.
        this.adSlot = adSlot;
        Map<String, Object> params = new HashMap<>();
        params.put("adSlot", adSlot);
        params.put("extra", extra);
        VoiceApiClient.Holder.INSTANCE.apiService.getSingleAdDetail(ParamsBuilder.build(params))
                .enqueue(new BaseCallback<SingleAdDetailResult>() {
                    @Override
                    public void onSuccess(SingleAdDetailResult data) {
                        // The ad is stored before the listener runs, so a showVoiceAd call made
                        // inside onAdLoadSuccess already finds it.
                        adDetail = data;
                        listener.onAdLoadSuccess(data.ecpm, data.width, data.height);
                    }

                    @Override
                    public void onError(ApiError error) {
                        // The base callback's own error handling runs first, then the app gets the
                        // error's code and message.
                        super.onError(error);
                        listener.onAdLoadError(error.code, error.message);
                    }
                });
    }

    /**
     * Opens the loaded ad's first page: the mall page for goods, the enter-slogan page for a
     * forced first reading, else the reading or introduce page PageJumpStep picks. Page events are
     * reported with this ad's ids from here on.
     */
    public void showVoiceAd(Context context, VoiceAdListener listener) {
        SingleAdDetailResult detail = adDetail;
        if (detail == null) {
            return;
        }
        // A null listener leaves whatever listener the SDK already holds in place.
        if (listener != null) {
            SpeechVoiceSdk.getAdManger().voiceAdListener = listener;
        }
        ReportClient.ReportData data = new ReportClient.ReportData();
        data.adId = detail.adId;
        data.sloganId = detail.sloganId;
        data.voiceId = detail.voiceId;
        ReportClient.ReportClientHolder.INSTANCE.data = data;

        // When an ad has both goods and a forced slogan, goods win and the mall page opens.
        if (detail.advertGoods != null || detail.readFirstSloganForce) {
            Intent intent = new Intent(context, detail.advertGoods != null
                    ? SpeechVoiceMallActivity.class : SpeechVoiceEnterSloganActivity.class);
            intent.putExtra("data", detail);
            context.startActivity(intent);
        } else {
            PageJumpStep.startPage(context, detail, null, null, null, 0);
        }
    }
}
