/*
 * Animator step that reveals the voice screen. It shows the content view, flips the voice image
 * layout in from -90 degrees on the X axis, and fades in a second view at the same time. When the
 * animation ends, it moves the step chain on. If the guide is enabled, it then shows the reveal
 * view at once or after a countdown, depending on page config and the ad's close-wait seconds.
 */
package com.meltara.speech.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meltara.speech.step.AnimatorStep;
import com.meltara.speech.step.Step;
import com.meltara.speech.step.StepChain;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

public class RevealAnimator extends AnimatorStep {

    public final View contentView;
    public XlxVoiceCustomVoiceImage voiceImage;

    public View alphaView;

    /**
     * Only when true does onAnimationEnd touch the countdown and reveal view; when false the
     * reveal view keeps whatever visibility it already has.
     */
    public final boolean guideEnabled;
    public final CountDownView countDownView;
    public View revealView;

    public PageConfig pageConfig;

    public SingleAdDetailResult adResult;

    public RevealAnimator(View contentView, XlxVoiceCustomVoiceImage voiceImage, View alphaView, View  revealView,final CountDownView countDownView,  boolean guideEnabled,
                          int           position, SingleAdDetailResult adResult) {
        this.contentView = contentView;
        this.voiceImage = voiceImage;
        this.alphaView = alphaView;
        this.countDownView = countDownView;
        this.guideEnabled = guideEnabled;
        this.revealView = revealView;
        this.adResult = adResult;
    }

    /**
     * Replaces the base start so that pageConfig can be captured from the chain's shared state;
     * onAnimationEnd reads it later.
     */
    @Override
    public void start(Step.Callback callback) {
        this.callback = callback;
        prepare();
        (animator = createAnimator()).addListener(this);
        animator.start();

        this.pageConfig = ((StepChain) callback).state.pageConfig;
    }

    @Override
    public void prepare() {
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing the reference before proceeding marks this step as no longer animating while
        // the chain moves to the next step.
        animator = null;
        if (callback != null) {
            ((StepChain) callback).proceed();
        }

        //若开启了引导动画
        if (guideEnabled) {
            if (pageConfig != null && pageConfig.spotVoice.showNewUserGuide) {
                try {
                    // With a positive close-wait, for example 3 seconds, the reveal view appears
                    // only when the countdown listener fires; a zero or negative value takes the
                    // immediate path below.
                    if (adResult != null && adResult.readingTips.getCloseWaitSecond() > 0) {
                        countDownView.setOnCountDownListener(() -> showRevealView());

                        countDownView.startCountDown(adResult.readingTips.getCloseWaitSecond());
                    }else{
                        countDownView.stopCountDown();
                        revealView.setVisibility(View.VISIBLE);
                    }
                }catch (Throwable ignored){
                    countDownView.stopCountDown();
                    revealView.setVisibility(View.VISIBLE);
                }
            }
            else {
                countDownView.stopCountDown();
                revealView.setVisibility(View.VISIBLE);
            }
        }


    }

    private void showRevealView(){
        revealView.setVisibility(View.VISIBLE);
    }

    @Override
    public Animator createAnimator() {
        // The layout is set edge-on before the animator is built so it does not flash flat before
        // the flip starts.
        voiceImage.getVoiceImageLayout().setRotationX(-90);
        Animator voiceImageAnim = ObjectAnimator.ofFloat(voiceImage.getVoiceImageLayout(), "rotationX", -90f, 0f);
        voiceImageAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                voiceImage.getVoiceImageLayout().setVisibility(View.VISIBLE);
            }
        });

        // Alpha starts at 0 here for the same reason; this fade lasts 500 ms, while the flip keeps
        // the animator's default duration.
        alphaView.setAlpha(0);
        Animator alphaAnimator = ObjectAnimator.ofFloat(alphaView,"alpha",0f, 1f);
        alphaAnimator.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.play(voiceImageAnim).with(alphaAnimator);

        return set;
    }
}
