package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.voicereadsdk.R;

/**
 * The clock-in landing page.
 */
public class SpeechVoiceClockLandingActivity extends VoiceBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_page);
    }
}
