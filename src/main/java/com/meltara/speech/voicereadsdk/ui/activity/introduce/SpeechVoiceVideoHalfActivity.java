package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.voicereadsdk.R;

/**
 * The half-screen video introduce page: the video above, the app and its download button below.
 */
public class SpeechVoiceVideoHalfActivity extends SpeechVoiceVideoFullActivity {
    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_video;
    }
}
