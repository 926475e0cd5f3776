package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import com.meltara.speech.landing.OverPageLandingActivity;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

/**
 * The clock-in landing page: the ad and the over-page data it is given, as they are.
 */
public class SpeechVoiceClockLandingActivity extends OverPageLandingActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanding(getIntent().getParcelableExtra("ad_detail"));
        OverPageResult result = getIntent().getParcelableExtra("data");
        showLanding(result, null, false);
    }
}
