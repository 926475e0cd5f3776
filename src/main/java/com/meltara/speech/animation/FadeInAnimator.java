/*
 * Animator step that makes its view visible in prepare and then fades its alpha from 0 to 1 over
 * 500 ms, using a one-entry AnimatorSet.
 */
package com.meltara.speech.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meltara.speech.step.AnimatorStep;

public class FadeInAnimator extends AnimatorStep {

    public View view;

    public FadeInAnimator(View view) {
        this.view = view;
    }

    @Override
    public void prepare() {
        // The alpha fade is only seen once the view is visible, so visibility is set here.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public Animator createAnimator() {
        Animator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeIn.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.play(fadeIn);
        return set;
    }

}
