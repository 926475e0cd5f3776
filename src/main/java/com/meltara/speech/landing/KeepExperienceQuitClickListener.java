/*
 * Quit button handler for the keep-experience page: each click reports its event and then ends the
 * ad flow through the shared AdExit instance; the page passed to the constructor is not stored.
 */
package com.meltara.speech.landing;

import android.view.View;

import com.meltara.speech.network.ReportClient;
import com.meltara.speech.support.AdExit;
import com.meltara.speech.support.BaseClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

public class KeepExperienceQuitClickListener extends BaseClickListener {

    public KeepExperienceQuitClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
    }

    @Override
    public void onClick(View v) {
        ReportClient.reportEvent("keepexperience_quit_click");
        AdExit.Holder.INSTANCE.exit();
    }
}
