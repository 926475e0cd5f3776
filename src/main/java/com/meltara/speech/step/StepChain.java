/*
 * Runs steps one after another. Each link holds a position, and proceed starts the step there,
 * passing it a new link for the next position as its callback. All links share one PageState and
 * one ChainHolder, so pause, resume and cancel on any link, such as the first one kept by the
 * caller, reach the step now running.
 */
package com.meltara.speech.step;

import java.util.List;

public class StepChain implements Step.Callback
{
    public List<Step> steps;
    
    public int index;
    
    public ChainHolder holder;
    
    public PageState state;
    
    public StepChain()
    {
        index = 0;
        state = new PageState();
        holder = new ChainHolder();
    }
    
    public StepChain(List<Step> steps)
    {
        this(steps, 0, new PageState(), new ChainHolder());
    }
    
    public StepChain(List<Step> steps, int index, PageState state, ChainHolder holder)
    {
        this.index = index;
        this.steps = steps;
        this.holder = holder;
        this.state = state;
    }
    
    public void proceed()
    {
        if (state.stopped)
        {
            return;
        }
        
        if (index < steps.size())
        {
            Step step = steps.get(index);
            // For steps A and B, link 0 starts A with link 1; when A calls link 1's proceed, B
            // starts with link 2, and link 2's proceed marks the state finished.
            StepChain chain = new StepChain(steps, index + 1, state, holder);
            // the holder points at the chain whose step is currently running
            holder.chain = this;
            step.start(chain);
        }
        else
        {
            state.finished = true;
        }
    }
    
    public void pause()
    {
        StepChain chain = holder.chain;
        if (chain != null)
        {
            if (chain == this)
            {
                if (index < steps.size())
                {
                    steps.get(index).pause();
                }
            }
            else
            {
                holder.chain.pause();
            }
        }
    }
    
    public void resume()
    {
        StepChain chain = holder.chain;
        if (chain != null)
        {
            if (chain == this)
            {
                if (index < steps.size())
                {
                    steps.get(index).resume();
                }
            }
            else
            {
                holder.chain.resume();
            }
        }
    }
    
    public void cancel()
    {
        // Set first, so any proceed call the step makes during or after its cancel returns at
        // once.
        state.stopped = true;
        StepChain chain = holder.chain;
        if (chain != null)
        {
            if (chain == this)
            {
                if (index < steps.size())
                {
                    steps.get(index).cancel();
                }
            }
            else
            {
                holder.chain.cancel();
            }
        }
    }
    
    public static class ChainHolder
    {
        public StepChain chain;
    }
}
