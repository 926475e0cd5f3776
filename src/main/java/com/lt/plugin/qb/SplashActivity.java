/*
 * Loads the splash ad into the container supplied by BaseSplashActivity and ends the screen from
 * the SDK's callbacks. Exposure and failure report through onSplashResult with true or false.
 * Click, skip, time-over and dismiss finish the activity directly, and ticks are ignored.
 */
package com.lt.plugin.qb;

import android.view.ViewGroup;

import com.lt.plugin.BaseSplashActivity;
import com.tb.mob.TbManager;
import com.tb.mob.config.TbSplashConfig;

public class SplashActivity extends BaseSplashActivity {

    @Override
    protected void loadSplash(ViewGroup container, String unitId, int timeout) {
        TbManager.loadSplash(new TbSplashConfig.Builder().codeId(unitId).container(container).build(),
                this, new TbManager.ISplashLoadListener() {
                    @Override
                    public void onClicked() {
                        finish();
                    }

                    @Override
                    public void onSkip() {
                        finish();
                    }

                    @Override
                    public void onTick(long millis) {

                    }

                    @Override
                    public void onTimeOver() {
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        // A failure reports false instead of finishing, so BaseSplashActivity
                        // decides what happens next.
                        onSplashResult(false);
                    }

                    @Override
                    public void onExposure() {
                        onSplashResult(true);
                    }

                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
    }
}
