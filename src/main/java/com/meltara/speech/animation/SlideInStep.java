/*
 * Animator step that returns a view to normal scale and position, then fades in a second view.
 * prepare first makes the sliding view and any extra views visible. The fade view becomes visible
 * only when the slide finishes.
 */
package com.meltara.speech.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meltara.speech.step.AnimatorStep;

/**
 * 滑入动画步骤
 */
public class SlideInStep extends AnimatorStep {

    /** 滑动视图 */
    public final View slideView;
    /** 淡入视图 */
    public final View fadeView;

    /** 附加视图 */
    public View extraView;
    /** 最后一个视图 */
    public View lastView;

    public SlideInStep(View slideView, View fadeView, View extraView) {
        this.slideView = slideView;
        this.fadeView = fadeView;
        this.extraView = extraView;
    }

    /**
     * The four-argument form adds lastView; the three-argument form leaves it null, and prepare
     * skips null views.
     */
    public SlideInStep(View slideView, View fadeView, View extraView, View lastView) {
        this.slideView = slideView;
        this.fadeView = fadeView;
        this.extraView = extraView;
        this.lastView = lastView;
    }

    @Override
    public Animator createAnimator() {

        // Start values are read from the view when the animator is built, so whatever scale and
        // offset it has then are animated back to 1 and 0.
        Animator scaleXAnimator = ObjectAnimator.ofFloat(slideView, "scaleX", slideView.getScaleX(), 1f);
        scaleXAnimator.setDuration(300);

        Animator scaleYAnimator = ObjectAnimator.ofFloat(slideView, "scaleY", slideView.getScaleY(), 1f );
        scaleYAnimator.setDuration(300);

        Animator translationYAnimator = ObjectAnimator.ofFloat(slideView, "translationY", slideView.getTranslationY(), 0f);
        translationYAnimator.setDuration(800);
        // Timeline: scale runs 0–300 ms and the slide 200–1000 ms. The fade runs 1000–1500 ms
        // because it is played after the slide.
        translationYAnimator.setStartDelay(200);
        translationYAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Set visible here rather than in prepare, so the fade view stays hidden
                // throughout the slide.
                fadeView.setVisibility(View.VISIBLE);
            }
        });

        Animator fadeAnimator = ObjectAnimator.ofFloat(fadeView, "alpha", 0f, 1f);
        fadeAnimator.setDuration(500);

        AnimatorSet animator = new AnimatorSet();
        animator.play(scaleXAnimator).with(scaleYAnimator);
        animator.play(translationYAnimator);
        animator.play(fadeAnimator).after(translationYAnimator);

        return animator;
    }


    @Override
    public void prepare() {
        if (lastView != null) {
            lastView.setVisibility(View.VISIBLE);
        }

        if (extraView != null) {
            extraView.setVisibility(View.VISIBLE);
        }
        slideView.setVisibility(View.VISIBLE);
    }
}
