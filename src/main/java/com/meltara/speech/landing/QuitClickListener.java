/*
 * Handles the quit button on the multiple-reward page. It reports a quit click and then asks the
 * activity for its exit dialog.
 */
package com.meltara.speech.landing;

import android.view.View;

import com.meltara.speech.network.ReportClient;
import com.meltara.speech.support.BaseClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

/**
 * 多重奖励退出按钮点击事件
 */
public class QuitClickListener extends BaseClickListener {

    /**
     * 多重奖励落地页
     */
    public final SpeechVoiceMultipleRewardLandingActivity activity;

    public QuitClickListener(SpeechVoiceMultipleRewardLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        // The event is reported on every tap, even when showExitDialog shows nothing because the
        // close countdown has not finished.
        ReportClient.reportEvent("experience_quit_click");
        activity.showExitDialog();
    }
}
