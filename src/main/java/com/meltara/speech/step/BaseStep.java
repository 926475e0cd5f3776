/*
 * Gives no-op pause, resume and cancel to steps that only need start.
 */
package com.meltara.speech.step;

public abstract class BaseStep implements Step
{
    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    @Override
    public void cancel()
    {

    }
}
