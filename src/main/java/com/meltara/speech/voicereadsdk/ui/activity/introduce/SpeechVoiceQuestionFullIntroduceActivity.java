/*
 * Reuses the slogan introduce page unchanged except that the window is switched to full screen
 * before super.onCreate runs the inherited setup.
 */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.os.Bundle;

import com.meltara.speech.support.ScreenUtils;

/**
 * The question introduce page, full screen.
 */
public class SpeechVoiceQuestionFullIntroduceActivity extends SpeechVoiceSloganIntroduceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ScreenUtils.setFullScreen(this);
        super.onCreate(savedInstanceState);
    }
}
