/*
 * Runnable posted by RewardVideoLoadListener in express mode to show the loaded ad on the main
 * looper about 200 ms after load. Any exception thrown while showing is logged and not rethrown,
 * so the handler thread does not crash.
 */
package com.tb.tb_lib.interstitial;

import android.os.Process;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tb.mob.bean.TbTag;

class ShowRewardVideoTask implements Runnable {
    final RewardVideoLoadListener listener;
    final TTRewardVideoAd ad;

    ShowRewardVideoTask(RewardVideoLoadListener listener, TTRewardVideoAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    public void run() {
        try {
            ad.showRewardVideoAd(this.listener.activity);
        } catch (Exception e) {
            int pid = Process.myPid();
            Log.d(TbTag.Manager,
                "___" + pid + "___loadRewardVideo_" + listener.className + "_onRewardVideoAdLoad_showRewardVideoAd_Exception=" + e);
        }
    }
}
