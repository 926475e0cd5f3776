package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.TitleBarView;

/**
 * The web landing page.
 */
public class SpeechWebLocationActivity extends VoiceBaseActivity {
    public View animView;
    public View loadingView;
    public TitleBarView titleView;
    public boolean needResetTime;
    public boolean animationEnded;

    public static void start(Context context, String url, SingleAdDetailResult detail, String rawData, boolean needResetTime) {
        Intent intent = new Intent(context, SpeechWebLocationActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("data", detail);
        intent.putExtra("raw_data", rawData);
        intent.putExtra("need_reset_time", needResetTime);
        context.startActivity(intent);
    }

    public static void setAnimationEnded(SpeechWebLocationActivity activity, boolean ended) {
        activity.animationEnded = ended;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_page);
    }

    public void callJsFunction(String name, String args) {
    }

    public void onAnimationFinished() {
    }
}
