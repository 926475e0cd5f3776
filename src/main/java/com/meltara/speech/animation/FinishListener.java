/*
 * When the follow-up animation set ends, it signals the owner once; the owner proceeds only on its
 * second signal or on a timeout.
 */
package com.meltara.speech.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class FinishListener extends AnimatorListenerAdapter
{
    public final BounceHintStep owner;
    
    public FinishListener(BounceHintStep owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onAnimationEnd(Animator animation)
    {
        owner.advance();
    }
}
