package com.meltara.speech.animation;

import android.content.Intent;

import com.meltara.speech.step.BaseStep;
import com.meltara.speech.step.Step;
import com.meltara.speech.step.StepChain;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerComponent;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallLandingActivity;

/**
 * The mall page's last step: the goods video, downloaded while the user read, plays on the mall
 * landing page, which opens now with the ad; this page's player is released and the page closes.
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
    public void start(Step.Callback callback) {
        if (videoPlayer != null) {
            ((VideoPlayerComponent) videoPlayer).release();
        }
        activity.startActivity(new Intent(activity, SpeechVoiceMallLandingActivity.class).putExtra("data", adDetail));
        activity.finish();
        ((StepChain) callback).proceed();
    }
}
