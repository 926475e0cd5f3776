package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Offers the user to reserve the experience for later.
 */
public class SpeechVoiceMultipleRewardReservedActivity extends VoiceBaseActivity {
    public boolean reserved;
    public SingleAdDetailResult session;
    public View scaleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_page);
        session = getIntent().getParcelableExtra("data");
    }

    public static void setReservedState(SpeechVoiceMultipleRewardReservedActivity activity, boolean reserved) {
        activity.reserved = reserved;
    }

    public void exitPage() {
        finish();
    }
}
