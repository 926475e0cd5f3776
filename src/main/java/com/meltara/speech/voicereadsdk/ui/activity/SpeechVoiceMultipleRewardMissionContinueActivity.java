package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import com.meltara.speech.landing.KeepExperienceContinueClickListener;
import com.meltara.speech.landing.KeepExperienceDropClickListener;
import com.meltara.speech.landing.KeepExperienceQuitClickListener;
import com.meltara.speech.lifecycle.ActivityTracker;
import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Asked when the user leaves an experience that is not finished: keep on, drop it for another ad,
 * or quit.
 */
public class SpeechVoiceMultipleRewardMissionContinueActivity extends VoiceBaseActivity {
    public SingleAdDetailResult adDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_mission_continue);
        ActivityTracker.register(this);
        adDetail = getIntent().getParcelableExtra("data");
        findViewById(R.id.xlx_voice_tv_continue).setOnClickListener(new KeepExperienceContinueClickListener(this));
        findViewById(R.id.xlx_voice_tv_drop).setOnClickListener(new KeepExperienceDropClickListener(this));
        findViewById(R.id.xlx_voice_tv_quit).setOnClickListener(new KeepExperienceQuitClickListener(this));
    }

    /** Back to the landing page, which starts the experience again. */
    public void continueExperience() {
        setResult(RESULT_OK);
        finish();
    }
}
