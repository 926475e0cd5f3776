/*
 * A unit of work that a StepChain starts, pauses, resumes or cancels.
 */
package com.meltara.speech.step;

public interface Step
{
    
    void pause();
    
    void start(Callback callback);
    
    void resume();
    
    void cancel();
    
    interface Callback
    {
        
    }
}
