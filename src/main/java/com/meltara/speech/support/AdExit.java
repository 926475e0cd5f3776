package com.meltara.speech.support;

import com.meltara.speech.lifecycle.ActivityTracker;
import com.meltara.speech.network.ReportClient;

/**
 * Ends the ad: closeAll closes the open ad pages; exit also ends the ad's session, so nothing more
 * is reported for it.
 */
public class AdExit {

    public void closeAll() {
        ActivityTracker.finishAll();
    }

    public void exit() {
        closeAll();
        ReportClient.ReportClientHolder.INSTANCE.data = null;
    }

    public static class Holder {
        public static final AdExit INSTANCE = new AdExit();
    }
}
