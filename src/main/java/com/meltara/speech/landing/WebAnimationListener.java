/*
 * Watches the fused landing page's transition animation. It shows the animation view when the
 * animation starts, and when it ends it closes the voice, marks the animation as ended, notifies
 * the activity and resets the web page's timer.
 */
package com.meltara.speech.landing;

import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.senduobus.EventBus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

/**
 * 转场动画监听
 */
public class WebAnimationListener implements Animation.AnimationListener {

    /**
     * 融合落地页
     */
    public final SpeechWebLocationActivity activity;

    public WebAnimationListener(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The view becomes visible only once the animation actually starts.
        activity.animView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A close-voice event is posted on the event bus before the activity is marked as ended.
        EventBus.getDefault().post(EventBusEntity.createCloseVoice());
        // The ended flag is set before onAnimationFinished runs, so that method already sees the
        // animation as ended.
        SpeechWebLocationActivity.setAnimationEnded(activity, true);
        activity.onAnimationFinished();
        // resetTime is called last with no argument, after the native side has finished its own
        // steps.
        activity.callJsFunction("resetTime", null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
