package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Asks the user to keep on with an unfinished experience.
 */
public class SpeechVoiceMultipleRewardMissionContinueActivity extends VoiceBaseActivity {
    public SingleAdDetailResult adDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_page);
        adDetail = getIntent().getParcelableExtra("data");
    }

    public void continueExperience() {
        finish();
    }
}
