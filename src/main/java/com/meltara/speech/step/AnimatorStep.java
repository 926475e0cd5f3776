/*
 * Wraps one Animator as a chain step. start stores the callback, lets the subclass prepare, then
 * builds and starts the animator, and the chain proceeds when it ends.
 */
package com.meltara.speech.step;

import android.animation.Animator;

public abstract class AnimatorStep implements Animator.AnimatorListener, Step
{
    public Animator animator;
    
    public Callback callback;
    
    public abstract void prepare();
    
    public abstract Animator createAnimator();
    
    public AnimatorStep()
    {
        
    }
    
    @Override
    public void start(Callback callback)
    {
        this.callback = callback;
        
        prepare();
        
        // createAnimator runs after prepare, so it sees whatever prepare set up.
        animator = createAnimator();
        animator.addListener(this);
        animator.start();
    }
    
    @Override
    public void onAnimationStart(Animator animation)
    {
        
    }
    
    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Cleared so that pause or resume on an ended step does nothing.
        animator = null;
        if (callback != null)
        {
            ((StepChain) callback).proceed();
        }
    }
    
    @Override
    public void onAnimationCancel(Animator animation)
    {
        
    }
    
    @Override
    public void onAnimationRepeat(Animator animation)
    {
        
    }
    
    @Override
    public void pause()
    {
        if (animator != null)
        {
            animator.pause();
        }
    }
    
    @Override
    public void resume()
    {
        if (animator != null)
        {
            animator.resume();
        }
    }
    
    @Override
    public void cancel()
    {
        if (animator != null)
        {
            // Listeners go first because Animator.cancel also fires onAnimationEnd, which would
            // otherwise proceed with the chain.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }
    
}
