/*
 * Opens the ad page through PageJumpStep.startPage with the slogan activity's ad detail and then
 * finishes that activity. start ignores the callback it receives, so nothing is reported back.
 */
package com.meltara.speech.enter;

import com.meltara.speech.animation.PageJumpStep;
import com.meltara.speech.step.BaseStep;
import com.meltara.speech.step.Step;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

public class EnterSloganStep extends BaseStep {

    public final SpeechVoiceEnterSloganActivity activity;

    public EnterSloganStep(SpeechVoiceEnterSloganActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start(Step.Callback callback) {
        PageJumpStep.startPage(activity, activity.adDetail, null, null, null, 0);
        activity.finish();
    }
}
