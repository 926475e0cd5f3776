/*
 * Click handler for the continue button on the keep-experience page: each click reports its event
 * first, then calls continueExperience on the page.
 */
package com.meltara.speech.landing;

import android.view.View;

import com.meltara.speech.network.ReportClient;
import com.meltara.speech.support.BaseClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

public class KeepExperienceContinueClickListener extends BaseClickListener {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public KeepExperienceContinueClickListener(
            SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReportClient.reportEvent("keepexperience_page_click");
        activity.continueExperience();
    }
}
