/*
 * Plays a spoken tip while the tip view bounces into place, then hands off to
 * TipAnimationListener, which pulses the icon, wave, hint and optional finish views. Audio
 * completion and the end of that animation chain both call dismiss. The step proceeds the
 * StepChain only after both have fired, or after a 20 second timeout. The callback passed to start
 * must be a StepChain, since dismiss casts it. cancel clears the audio listener and the timeout,
 * so a cancelled step does not advance.
 */
package com.meltara.speech.animation;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.meltara.speech.media.ActionController;
import com.meltara.speech.media.ActionListener;
import com.meltara.speech.step.Step;
import com.meltara.speech.step.StepChain;
import com.meltara.speech.support.DpConverter;
import com.meltara.speech.voicereadsdk.R;

/**
 * 弹跳提示步骤
 */
public class BounceTipStep implements Step {

    /** Activity引用，用于获取资源 */
    public Activity activity;
    /** 提示文本控件 */
    public View     tipView;
    /**
     * Made visible and faded in by TipAnimationListener after the bounce, and hidden again when
     * the step proceeds.
     */
    public View     iconView;
    /**
     * Pulsed to 1.2x scale and back by TipAnimationListener, as is hintView.
     */
    public View waveView;

    public View hintView;

    /**
     * May be null; TipAnimationListener then skips its pulse, and the animation chain ends after
     * the hint pulse.
     */
    public View finishView;

    /** 语音播放器 */
    public ActionController speechEngine;
    /** 提示文本语音URL */
    public String        tipAudio;
    /** Handler，用于执行超时任务 */
    public Handler handler;
    /** 超时处理任务 */
    public Runnable timeoutTask;
    /** 步骤完成回调 */
    public Step.Callback callback;

    /** 是否已有一个结束条件达成，第二次达成时进入下一步 */
    public boolean   firstEndReached = false;
    /** 是否已进入下一步，之后的结束条件不再生效 */
    public boolean   proceeded = false;

    public BounceTipStep(Activity activity, View tipView, View iconView, View waveView, View hintView, View finishView, ActionController speechEngine, String tipAudio) {
        this.activity = activity;
        this.tipView = tipView;
        this.speechEngine = speechEngine;
        this.tipAudio = tipAudio;
        this.iconView = iconView;
        this.waveView = waveView;
        this.hintView = hintView;
        this.finishView = finishView;
    }

    @Override
    public void start(final Step.Callback callback) {
        tipView.setVisibility(View.VISIBLE);
        tipView.setAlpha(1);
        // Enlarged to 1.2x only on API levels above N, that is 25 and up; older devices keep the
        // view's current scale.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            tipView.setScaleX(1.2f);
            tipView.setScaleY(1.2f);
        }
        // Starting offset before the bounce; the animator below reads this value back and moves
        // the view a further 60dp down.
        tipView.setTranslationY(activity.getResources().getDimension(R.dimen.xlx_voice_dp_30));

        handler = new Handler();
        this.callback = callback;
        // Audio completion is one of the two end conditions counted by dismiss.
        speechEngine.setListener(new ActionListener() {
            @Override
            public void onComplete() {
                dismiss();
            }
        });
        timeoutTask = () -> onTimeout();
        // 20000 ms fallback so the chain still advances if the audio or the animation never
        // finishes.
        handler.postDelayed(timeoutTask, 1000 * 20);

        speechEngine.play(tipAudio);

        float   translationY = tipView.getTranslationY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipView, View.TRANSLATION_Y, translationY, translationY + DpConverter.dp2px(60.0F));
        animator.setDuration(500);
        animator.setInterpolator(new BounceInterpolator());
        // When the bounce ends, the follow-up animations start; their completion supplies the
        // other dismiss call.
        animator.addListener(new TipAnimationListener(this));
        animator.start();
    }

    private void onTimeout() {
        firstEndReached = true;
        dismiss();
    }

    @Override
    public void pause() {
        speechEngine.pause();
    }

    @Override
    public void resume() {
        speechEngine.resume();
    }

    /**
     * Clearing the listener first means stopping the audio does not call dismiss; the timeout is
     * dropped too.
     */
    @Override
    public void cancel() {
        speechEngine.setListener(null);
        speechEngine.stop();
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Proceeds on the second call. Audio completion and the end of the tip animations call this
     * once each, so the chain waits for both. The timeout sets the flag before calling, so it
     * proceeds by itself. Calls after the step has proceeded do nothing.
     */
    public final void dismiss() {
        if (proceeded) {
            return;
        }
        if (firstEndReached) {
            handler.removeCallbacks(timeoutTask);
            firstEndReached = false;
            proceeded = true;

            iconView.setVisibility(View.INVISIBLE);

            ((StepChain) callback).proceed();
        }
        firstEndReached = true;
    }
}
