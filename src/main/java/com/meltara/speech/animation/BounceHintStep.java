package com.meltara.speech.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import com.meltara.speech.media.ActionController;
import com.meltara.speech.media.ActionListener;
import com.meltara.speech.step.Step;
import com.meltara.speech.step.StepChain;
import com.meltara.speech.support.DpConverter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows a bouncing hint and plays the page's voice. It advances the chain once the animation
 * sequence has ended and the voice has played, or at once when the 20 s timeout fires.
 */
public class BounceHintStep implements Step
{
    public Activity activity;
    public View view;
    public ViewGroup container;
    public ActionController controller;
    public Callback callback;
    public Handler handler;
    public Runnable timeoutTask;
    
    public Animator animator;
    public String pageId;
    public AtomicBoolean dismissed = new AtomicBoolean(false);
    /** Set once the step has advanced the chain; later signals do nothing. */
    public boolean proceeded = false;
    
    @Override
    public void start(final Callback callback)
    {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1F);
        
        if (Build.VERSION.SDK_INT > 24)
        {
            view.setScaleX(1.2F);
            view.setScaleY(1.2F);
        }
        
        // Created in start on the calling thread's Looper. pause, resume and advance rely on it
        // being set.
        handler = new Handler();
        
        this.callback = callback;
        controller.setListener(new ActionListener()
        {
            @Override
            public void onComplete()
            {
                advance();
            }
        });
        
        scheduleTimeout();
        controller.play(pageId);
        
        // Bounces 60 dp down from the current offset over 500 ms.
        float initialTransY = view.getTranslationY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                "translationY",
                new float[]{initialTransY, initialTransY + DpConverter.dp2px(60F)});
        animator.setDuration(500);
        animator.setInterpolator(new BounceInterpolator());
        animator.addListener(new BounceStartListener(this));
        animator.start();
        this.animator = animator;
    }
    
    private void scheduleTimeout()
    {
        // At most one timeout is pending; a call while one is pending does nothing.
        if (timeoutTask == null)
        {
            this.timeoutTask = new Runnable()
            {
                @Override
                public void run()
                {
                    onTimeout();
                }
            };
            // 20 * 1000 = 20000 ms, that is 20 seconds.
            handler.postDelayed(timeoutTask, 20 * 1000);
        }
    }
    
    @Override
    public void resume()
    {
        controller.resume();
        if (animator != null)
        {
            animator.resume();
        }
        // Resuming drops any pending timeout and posts a fresh 20 s one; pausing dropped it.
        if (timeoutTask != null)
        {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        scheduleTimeout();
    }

    public BounceHintStep(Activity activity, View view, ViewGroup container, ActionController controller, final String pageId)
    {
        this.activity = activity;
        this.view = view;
        this.controller = controller;
        this.pageId = pageId;
        this.container = container;
    }
    
    private void onTimeout()
    {
        // Setting the flag first makes the advance below proceed at once, whether or not the
        // animation finished.
        dismissed.set(true);
        advance();
    }
    
    @Override
    public void pause()
    {
        controller.pause();
        if (animator != null)
        {
            animator.pause();
        }
        // A paused step does not time out.
        handler.removeCallbacks(timeoutTask);
        timeoutTask = null;
    }
    
    @Override
    public void cancel()
    {
        // The listener goes first, so actions after cancel no longer call advance; nor does the
        // timeout.
        controller.setListener(null);
        controller.stop();
        handler.removeCallbacks(timeoutTask);
    }
    
    // proceeds only on the second call: animation end plus the voice played, or the timeout;
    // only once
    public final void advance()
    {
        if (!proceeded && dismissed.getAndSet(true))
        {
            proceeded = true;
            handler.removeCallbacks(timeoutTask);
            ((StepChain) callback).proceed();
        }
    }
}
