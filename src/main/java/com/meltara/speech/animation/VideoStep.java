package com.meltara.speech.animation;

import com.meltara.speech.step.BaseStep;
import com.meltara.speech.step.Step;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayer;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;

/**
 * The mall page's goods video step.
 */
public class VideoStep extends BaseStep {
    public final SpeechVoiceMallActivity activity;
    public final SingleAdDetailResult adDetail;
    public final VideoPlayer videoPlayer;

    public VideoStep(SpeechVoiceMallActivity activity, SingleAdDetailResult adDetail, VideoPlayer videoPlayer) {
        this.activity = activity;
        this.adDetail = adDetail;
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void start(Step.Callback2 callback) {
    }
}
