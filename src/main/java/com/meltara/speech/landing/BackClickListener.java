/*
 * Sends a click on the permission screen's back control to the activity's own back handling, so it
 * acts like the system back key.
 */
package com.meltara.speech.landing;

import android.view.View;

import com.meltara.speech.support.BaseClickListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

public class BackClickListener extends BaseClickListener {

    public final SpeechVoiceAppPermissionActivity activity;

    public BackClickListener(SpeechVoiceAppPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.onBackPressed();
    }
}
