package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayer;

/**
 * The mall landing page: the goods video and the buy button.
 */
public class SpeechVoiceMallLandingActivity extends VoiceBaseActivity {
    public VideoPlayer videoPlayer;
    public TextView countdownText;
    public View tipView;
    public View actionView;
    public CountdownTimer countdownTimer;

    public static void openBuyUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_page);
    }

    public void onPlayFinished() {
    }

    public static class CountdownTimer {
        public void stop() {
        }
    }
}
