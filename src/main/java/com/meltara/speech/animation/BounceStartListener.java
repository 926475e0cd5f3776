/*
 * Runs the second phase of the bounce hint once the first bounce ends. It shows the owner's
 * container offset down by a dimension resource, fades it in, then pulses each child in turn.
 * FinishListener turns the end of this set into one of the owner's two advance signals.
 */
package com.meltara.speech.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;
import java.util.List;

public class BounceStartListener extends AnimatorListenerAdapter
{
    public final BounceHintStep owner;
    
    public BounceStartListener(BounceHintStep owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onAnimationEnd(Animator animation)
    {
        owner.container.setVisibility(View.VISIBLE);
        owner.container.setTranslationY(owner.activity.getResources().getDimension(R.dimen.xlx_voice_dp_105));
        
        // 运行动画
        AnimatorSet animatorSet = new AnimatorSet();
        // Played sequentially, so the set takes 500 ms plus 1000 ms per child: three children run
        // 3.5 s, and an empty container runs only the fade.
        List<Animator> animatorList = new ArrayList<>();
        // 透明度变化0-1
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(owner.container, "alpha", 0f, 1f);
        alphaAnimator.setDuration(500);
        animatorList.add(alphaAnimator);
        
        for (int index = 0; index < owner.container.getChildCount(); index++)
        {
            final View target = owner.container.getChildAt(index);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 1.2f, 1f);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ScaleUpdateListener(owner, target));
            animatorList.add(valueAnimator);
        }
        animatorSet.playSequentially(animatorList);
        animatorSet.addListener(new FinishListener(owner));
        animatorSet.start();
        // Replacing the owner's animator lets the step's pause and resume act on this set rather
        // than on the ended bounce.
        owner.animator = animatorSet;
    }
}
