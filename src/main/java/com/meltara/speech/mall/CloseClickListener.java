/*
 * Closes the mall page on a click of its close button by finishing the activity; the click arrives
 * through BaseClickListener's onSingleClick.
 */
package com.meltara.speech.mall;

import android.view.View;

import com.meltara.speech.support.BaseClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;

/**
 * The mall page's close button.
 */
public class CloseClickListener extends BaseClickListener {
    public final SpeechVoiceMallActivity activity;

    public CloseClickListener(SpeechVoiceMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
