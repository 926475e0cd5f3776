/*
 * Flags shared by one chain's links: cancel sets stopped, and passing the last step sets finished.
 */
package com.meltara.speech.step;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

public class PageState
{
    public boolean stopped;
    public boolean finished;
    public PageConfig pageConfig;
    
    public PageState()
    {
    }
}
