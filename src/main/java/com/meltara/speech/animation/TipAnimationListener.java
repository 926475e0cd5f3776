/*
 * Second stage of BounceTipStep's animation. When the bounce ends, it places and fades in the
 * icon, then pulses the wave, hint and optional finish views one after another. When everything
 * has ended, it calls dismiss.
 */
package com.meltara.speech.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;

public class TipAnimationListener extends AnimatorListenerAdapter {

    public final BounceTipStep owner;

    @Override
    public void onAnimationEnd(Animator animation) {

        owner.iconView.setVisibility(View.VISIBLE);
        // The icon is repositioned before its fade starts, so it never appears at its old offset.
        owner.iconView.setTranslationY(owner.activity.getResources().getDimension(R.dimen.xlx_voice_dp_105));

        // Each pulse scales 1 to 1.2 and back to 1 over 1000 ms.
        ObjectAnimator waveViewAnimatorX = ObjectAnimator.ofFloat(owner.waveView, "scaleX", 1f, 1.2f, 1f).setDuration(1000);
        ObjectAnimator waveViewAnimatorY = ObjectAnimator.ofFloat(owner.waveView, "scaleY", 1f, 1.2f, 1f).setDuration(1000);
        ObjectAnimator hintViewAnimatorX = ObjectAnimator.ofFloat(owner.hintView, "scaleX", 1f, 1.2f, 1f).setDuration(1000);
        ObjectAnimator hintViewAnimatorY = ObjectAnimator.ofFloat(owner.hintView, "scaleY", 1f, 1.2f, 1f).setDuration(1000);

        ObjectAnimator finishAnimatorX = null;
        ObjectAnimator finishAnimatorY = null;
        if (owner.finishView != null ) {
            finishAnimatorX = ObjectAnimator.ofFloat(owner.finishView, "scaleX", 1f, 1.2f, 1f).setDuration(1000);
        }

        if (owner.finishView != null ) {
            finishAnimatorY = ObjectAnimator.ofFloat(owner.finishView, "scaleY", 1f, 1.2f, 1f).setDuration(1000);
        }

        ObjectAnimator iconAlphaAnimator = ObjectAnimator.ofFloat(owner.iconView, "alpha", 0f, 1f).setDuration(500);
        AnimatorSet set = new AnimatorSet();

        set.play(iconAlphaAnimator);
        // Sequential timeline: icon fade 0–500 ms, wave 500–1500, hint 1500–2500, finish
        // 2500–3500. Without a finish view, the set ends at 2500 ms.
        set.play(waveViewAnimatorX).with(waveViewAnimatorY).after(iconAlphaAnimator);
        set.play(hintViewAnimatorX).with(hintViewAnimatorY).after(waveViewAnimatorX);
        if (finishAnimatorX != null && finishAnimatorY != null ) {
            set.play(finishAnimatorX).with(finishAnimatorY).after(hintViewAnimatorX);
        }
        // The end of the set is the animation half of BounceTipStep's two-condition dismiss.
        set.addListener(new DismissAnimationListener(owner));
        set.start();
    }


    public TipAnimationListener(BounceTipStep owner) {
        this.owner = owner;
    }
}
