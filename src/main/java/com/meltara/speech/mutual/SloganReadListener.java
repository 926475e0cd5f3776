/*
 * Passes slogan-reading progress to the reading activity. Each tick restarts the activity's timer
 * with 5, and finishing shows the result with the arguments false and true.
 */
package com.meltara.speech.mutual;

import com.meltara.speech.reading.SloganReadHelper;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

public class SloganReadListener implements SloganReadHelper.Listener {

    public final SpeechVoiceSloganReadActivity activity;

    public SloganReadListener(SpeechVoiceSloganReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick() {
        activity.timer.start(5);
    }

    @Override
    public void onFinish() {
        activity.showResult(false, true);
    }
}
