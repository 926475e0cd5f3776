/*
 * Quit button handler for the reserved reward page: each click reports the preserve quit event,
 * then ends the ad flow through the same shared AdExit instance that the keep-experience quit
 * uses.
 */
package com.meltara.speech.landing;

import android.view.View;

import com.meltara.speech.network.ReportClient;
import com.meltara.speech.support.AdExit;
import com.meltara.speech.support.BaseClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

public class ReservedQuitClickListener extends BaseClickListener {

    public ReservedQuitClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
    }

    @Override
    public void onClick(View v) {
        ReportClient.reportEvent("preserve_quit_click");
        AdExit.Holder.INSTANCE.exit();
    }
}
