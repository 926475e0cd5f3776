/*
 * Asks whether to keep the task or quit, opening with a 300 ms value animation from 0.6 to 1 whose
 * updates go to a ScaleAnimationListener holding this page. The proceed and quit listeners also
 * get the page. setReservedState records the choice on it, and exitPage closes the ad's pages
 * through AdExit.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import com.meltara.speech.landing.ReservedProceedClickListener;
import com.meltara.speech.landing.ReservedQuitClickListener;
import com.meltara.speech.landing.ScaleAnimationListener;
import com.meltara.speech.lifecycle.ActivityTracker;
import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.support.AdExit;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Asked when the user leaves before the experience has begun: keep the task for later, or quit.
 */
public class SpeechVoiceMultipleRewardReservedActivity extends VoiceBaseActivity {
    public boolean reserved;
    public SingleAdDetailResult adDetail;
    public View scaleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_reserved);
        ActivityTracker.register(this);
        adDetail = getIntent().getParcelableExtra("data");
        scaleView = findViewById(R.id.xlx_voice_layout_reserved);
        findViewById(R.id.xlx_voice_tv_proceed).setOnClickListener(new ReservedProceedClickListener(this));
        findViewById(R.id.xlx_voice_tv_quit).setOnClickListener(new ReservedQuitClickListener(this));
        // The value goes from 60% to full in 300 ms; halfway through, the default ease-in-out
        // curve gives 0.8.
        ValueAnimator animator = ValueAnimator.ofFloat(0.6f, 1f).setDuration(300);
        animator.addUpdateListener(new ScaleAnimationListener(this));
        animator.start();
    }

    /**
     * The method is static and takes the page as an argument, so listeners that hold the page can
     * set the flag through it.
     */
    public static void setReservedState(SpeechVoiceMultipleRewardReservedActivity activity, boolean reserved) {
        activity.reserved = reserved;
    }

    /** Closes the ad's pages; the task stays kept on the server. */
    public void exitPage() {
        AdExit.Holder.INSTANCE.closeAll();
    }
}
