/*
 * Applies each frame's animated value to both scale axes of one view, so a 1 to 1.2 to 1 animator
 * grows and shrinks it evenly.
 */
package com.meltara.speech.animation;

import android.animation.ValueAnimator;
import android.view.View;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final View target;
    
    public ScaleUpdateListener(BounceHintStep owner, View target)
    {
        this.target = target;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // This cast holds for animators built with ofFloat.
        Float value = (Float) animation.getAnimatedValue();
        target.setScaleX(value);
        target.setScaleY(value);
    }
}
