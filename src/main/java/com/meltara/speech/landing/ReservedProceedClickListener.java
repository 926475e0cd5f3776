/*
 * Handles the proceed button on the reserved-reward screen. If the activity is not yet reserved,
 * it sends a reserve request tagged with the ad's tag id. It then reports the click and leaves the
 * page.
 */
package com.meltara.speech.landing;

import android.view.View;

import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.network.ReportClient;
import com.meltara.speech.network.VoiceApiClient;
import com.meltara.speech.support.BaseClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

import java.util.HashMap;

public class ReservedProceedClickListener extends BaseClickListener {

    public final SpeechVoiceMultipleRewardReservedActivity activity;

    public ReservedProceedClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {

        if (!activity.reserved) {

            VoiceApiClient client = VoiceApiClient.Holder.INSTANCE;
            String tagId = activity.adDetail.getTagId();
            HashMap map = new HashMap<>();
            map.put("tagId", tagId);
            // The request runs asynchronously, so the reserved state is set only when the server
            // answers with success, which may happen after the page has already exited below.
            client.apiService.reserveProceed(ParamsBuilder.build(map)).enqueue(new BaseCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    SpeechVoiceMultipleRewardReservedActivity.setReservedState(activity, true);
                }
            });

        }

        // This event is reported on every click, whether or not a request was sent.
        ReportClient.reportEvent("preserve_proceed_click");

        activity.exitPage();

    }

}
