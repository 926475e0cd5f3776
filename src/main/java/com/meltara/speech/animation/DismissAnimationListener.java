/*
 * Animator listener that calls dismiss on its BounceTipStep when the animation ends, counting as
 * one of the two end conditions that step waits for.
 */
package com.meltara.speech.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class DismissAnimationListener extends AnimatorListenerAdapter {

    public final BounceTipStep owner;

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.dismiss();
    }

    public DismissAnimationListener (BounceTipStep owner) {
        this.owner = owner;
    }

}
