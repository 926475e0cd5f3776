/*
 * Click handler for the drop button on the keep-experience page. It reports the click, then sends
 * a drop confirmation request with the ad's tag id as its only extra parameter. The response goes
 * to DropCheckCallback, which loads another ad when the server answers true.
 */
package com.meltara.speech.landing;

import android.view.View;

import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.network.ReportClient;
import com.meltara.speech.network.VoiceApiClient;
import com.meltara.speech.support.BaseClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

import java.util.HashMap;

public class KeepExperienceDropClickListener extends BaseClickListener {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public KeepExperienceDropClickListener(
            SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReportClient.reportEvent("keepexperience_drop_click");

        String tagId = activity.adDetail.getTagId();
        DropCheckCallback callback = new DropCheckCallback(activity);
        VoiceApiClient client = VoiceApiClient.Holder.INSTANCE;
        // This map is the extra-parameter input to ParamsBuilder.build; the other requests in this
        // package pass null at this point.
        HashMap params = new HashMap<>();
        params.put("tagId", tagId);
        client.apiService.queryDropConfirm(ParamsBuilder.build(params)).enqueue(callback);
    }
}
