/*
 * Receives the SDK's load result for one reward video request and turns it into loader state and
 * app callbacks. RewardVideoLoader.load builds it with the request's context, and
 * RewardInteractionListener and ShowRewardVideoTask later read that context through this object.
 * On success it stores the ad on the loader and attaches the interaction listener. In express mode
 * it then shows the ad itself after 200 ms. Otherwise it hands the loader to the app when the
 * video is cached, so the app can call playRewardVideo. On error it reports the failure once,
 * records steps and sends an event.
 */
package com.tb.tb_lib.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tb.mob.TbManager;
import com.tb.mob.bean.TbTag;
import com.tb.tb_lib.AdHelper;
import com.tb.tb_lib.ad.AdCleanup;
import com.tb.tb_lib.model.FrequencyLimiter;
import com.tb.tb_lib.model.LoadConfig;

import java.util.Date;
import java.util.List;
import java.util.Map;

class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {

    final RewardVideoLoader loader;
    final String className;
    final List results;
    final AdHelper.AdCallback callback;
    final LoadConfig config;
    final Date startTime;
    final Activity activity;
    final String extra;
    final FrequencyLimiter limiter;
    final String network;
    final Map extras;

    RewardVideoLoadListener(
        RewardVideoLoader loader,
        String className,
        List results,
        AdHelper.AdCallback callback,
        LoadConfig config,
        Date startTime,
        Activity activity,
        String extra,
        FrequencyLimiter limiter,
        String network,
        Map extras
    ) {
        this.loader = loader;
        this.className = className;
        this.results = results;
        this.callback = callback;
        this.config = config;
        this.startTime = startTime;
        this.activity = activity;
        this.extra = extra;
        this.limiter = limiter;
        this.network = network;
        this.extras = extras;
    }

    /**
     * Trace: with no callback and no earlier failure, the flag is set, onFail runs and steps "1,7"
     * are recorded, so the check below skips "7". With a callback, reportedFlags[0] is left alone,
     * so "7" alone is added.
     */
    public void onError(int errorCode, String errorMsg) {
        int pid = Process.myPid();
        Log.d(TbTag.Manager, "___" + pid + "___loadRewardVideo_" + this.className + "_onError=" + errorCode + ":" + errorMsg);
        this.results.add(1);
        if (this.callback != null) {
            if (!loader.callbackSent) {
                loader.callbackSent = true;
                this.callback.onLoadFailed();
            }
        } else if (!loader.reportedFlags[0]) {
            loader.reportedFlags[0] = true;
            String msg = errorCode + ":" + errorMsg;
            this.config.getRewardVideoListener().onFail(msg);
            loader.recordStep("1,7", this.startTime);
        }

        // reportedFlags[0] is set only in branches without a callback. This check therefore adds
        // "7" only when a callback handled, or skipped, the failure.
        if (!loader.reportedFlags[0]) {
            loader.recordStep("7", this.startTime);
        }

        // The event goes out on every error, even when the guards above suppressed the app
        // notification.
        loader.reportEvent(this.activity, this.extra, this.limiter.getRuleId(), loader.stepIds, errorCode + ":" + errorMsg, this.network, loader.stepLog, this.config.getUserId());
        AdCleanup.handleError(this.activity, errorCode);
    }

    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        results.add(1);
        loader.recordStep("1", startTime);
        // Only the log uses the type. For example, 1 gives the Playable label, and any value other
        // than 0, 1 or 2 keeps the default label with the number appended.
        int type = ad.getRewardVideoAdType();

        String typeStr = "未知类型+type=" + type;
        switch (type) {
            case 0:
                typeStr = "普通激励视频，type=" + type;
                break;
            case 1:
                typeStr = "Playable激励视频，type=" + type;
                break;
            case 2:
                typeStr = "纯Playable，type=" + type;
                break;
        }

        int pid = Process.myPid();
        Log.d(TbTag.Manager, "___" + pid + "___loadRewardVideo_" + className + "_onRewardVideoAdLoad_类型:" + typeStr);
        // The ad is stored before the interaction listener is attached, so playRewardVideo and the
        // interaction callbacks both see the same instance.
        loader.rewardAd = ad;
        loader.rewardAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
        if (config.isExpressMode()) {
            // The main-thread handler is created lazily and shared with scheduleReport. Both
            // places create it if it is still null.
            if (TbManager.handlerMain == null){
                TbManager.handlerMain = new Handler(Looper.getMainLooper());
            }
            // The 200 ms delay means the show runs on the main looper after this callback returns.
            TbManager.handlerMain.postDelayed(new ShowRewardVideoTask(this, ad), 200);
        }
    }

    public void onRewardVideoCached() {
        int pid = Process.myPid();
        Log.d(TbTag.Manager, "___" + pid + "___loadRewardVideo_" + className + "_onRewardVideoCached");
        results.add(1);
        loader.recordStep("2", startTime);
        // In express mode the app is not told the video is cached, because the task posted on load
        // shows the ad automatically.
        if (!config.isExpressMode()) {
            config.getRewardVideoListener().onRewardVideoCached(this.loader);
        }
    }

    /**
     * This overload only logs and counts. It records no step and notifies no one.
     */
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        int pid = Process.myPid();
        Log.d(TbTag.Manager, "___" + pid + "___loadRewardVideo_" + className + "_onRewardVideoCached");
        results.add(1);
    }
}
