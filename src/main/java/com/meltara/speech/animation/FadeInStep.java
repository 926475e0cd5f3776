/*
 * Animator step that fades two views from transparent to opaque together, making them visible as
 * the animation starts.
 */
package com.meltara.speech.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meltara.speech.step.AnimatorStep;

/**
 * 淡入动画步骤
 */
public class FadeInStep extends AnimatorStep {

    /** 主视图 */
    public View primaryView;
    /** 次要视图 */
    public View secondaryView;

    public FadeInStep(View primaryView, View secondaryView) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public Animator createAnimator() {
        // Both fades run 500 ms from alpha 0 to 1 and are played with each other, so they start
        // and end together.
        Animator primaryAnimator = ObjectAnimator.ofFloat(primaryView, "alpha", 0f, 1f);
        primaryAnimator.setDuration(500);

        Animator secondaryAnimator = ObjectAnimator.ofFloat(secondaryView, "alpha", 0f, 1f);
        secondaryAnimator.setDuration(500);

        AnimatorSet animator = new AnimatorSet();
        animator.play(primaryAnimator).with(secondaryAnimator);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                primaryView.setVisibility(View.VISIBLE);
                if (secondaryView != null) {
                    secondaryView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        return animator;
    }


    /**
     * Nothing to set up beforehand; visibility is handled by the start listener built in
     * createAnimator.
     */
    @Override
    public void prepare() {

    }

}
