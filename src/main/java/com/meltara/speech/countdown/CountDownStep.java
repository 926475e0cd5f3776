package com.meltara.speech.countdown;

import android.widget.CheckBox;
import android.widget.TextView;

import com.meltara.speech.step.BaseStep;
import com.meltara.speech.step.Step;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayer;

/**
 * The video introduce pages' countdown step.
 */
public class CountDownStep extends BaseStep {
    public CountDownStep(TextView countDown, TextView countDownClose, CheckBox muteBox, String tips, String tipsBold,
                         int showClose, int showCloseTime, VideoPlayer videoPlayer, int showType) {
    }

    @Override
    public void start(Step.Callback2 callback) {
    }
}
