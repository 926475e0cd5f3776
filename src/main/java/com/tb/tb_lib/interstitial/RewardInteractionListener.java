/*
 * Forwards the playback events of a loaded reward video ad to the app's reward listener and
 * records progress on the shared RewardVideoLoader. Each callback appends to the caller's results
 * list. Most callbacks also update the loader's step trail or its guard flags (reportedFlags,
 * callbackSent, barClicked, adClosed), so an event the SDK repeats is reported once. Showing the
 * ad starts the delayed price report, and a bar click or a close cancels it, because
 * scheduleReport and its task check barClicked and adClosed. Closing sends the collected step list
 * and log in one event, then releases resources through AdCleanup.
 */
package com.tb.tb_lib.interstitial;

import android.os.Process;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tb.mob.bean.TbTag;
import com.tb.tb_lib.ad.AdCleanup;
import com.tb.tb_lib.log.AdLogger;

class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * Carries the load-time context (activity, config, limiter, network, start time). All mutable
     * state is kept on listener.loader, which the load listener shares.
     */
    final RewardVideoLoadListener listener;

    RewardInteractionListener(RewardVideoLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdVideoBarClick() {
        int pid = Process.myPid();
        Log.d(TbTag.Manager, "___" + pid + "___loadRewardVideo_" + listener.className + "_onAdVideoBarClick");
        // Every callback in this class adds an entry to the caller's results list. The list only
        // grows here.
        listener.results.add(1);
        // The app's onClick fires only while the limiter is enabled. The click event below is sent
        // whether or not the limiter is enabled.
        if (listener.limiter.getEnabled()) {
            listener.config.getRewardVideoListener().onClick();
        }

        // reportedFlags[2] lets the step "5" event go out at most once per loader, even if the SDK
        // reports several clicks.
        if (!listener.loader.reportedFlags[2]) {
            listener.loader.reportedFlags[2] = true;
            listener.loader.reportEvent(listener.activity, listener.extra, listener.limiter.getRuleId(), "5", "", listener.network, "", listener.config.getUserId());
        }

        // Once barClicked is set, any price report task that has not yet run does nothing, and no
        // new one is scheduled.
        listener.loader.barClicked = true;
    }

    @Override
    public void onAdShow() {
        int pid = Process.myPid();
        Log.d(TbTag.Manager, "___" + pid + "___loadRewardVideo_" + listener.className + "_onAdShow");
        listener.results.add(1);
        if (listener.limiter.getEnabled()) {
            listener.config.getRewardVideoListener().onExposure(listener.network);
        }

        // Records step "3", then schedules the first report attempt with an 8000 ms bound. That
        // attempt runs 500 ms to just under 8500 ms later.
        listener.loader.recordStep("3", listener.startTime);
        listener.loader.scheduleReport(listener.limiter, listener.activity, 8000L, 1);
    }

    @Override
    public void onAdClose() {
        int pid = Process.myPid();
        Log.d(TbTag.Manager, "___" + pid + "___loadRewardVideo_" + listener.className + "_onAdClose");
        listener.results.add(1);
        // Sends stepIds and stepLog exactly as they stand at close time, before the app hears
        // onClose.
        listener.loader.reportEvent(listener.activity, listener.extra, listener.limiter.getRuleId(), listener.loader.stepIds, "", listener.network, listener.loader.stepLog, listener.config.getUserId());
        listener.config.getRewardVideoListener().onClose();
        // Setting adClosed cancels any price report that is still pending.
        listener.loader.adClosed = true;
        AdCleanup.cleanup(listener.extras, listener.activity);
    }

    @Override
    public void onVideoComplete() {
        int pid = Process.myPid();
        Log.d(TbTag.Manager, "___" + pid + "___loadRewardVideo_" + listener.className + "_onVideoComplete");
        listener.results.add(1);
        listener.loader.recordStep("4", listener.startTime);
    }

    @Override
    public void onVideoError() {
        int pid = Process.myPid();
        Log.d(TbTag.Manager, "___" + pid + "___loadRewardVideo_" + listener.className + "_onVideoError");
        listener.results.add(1);
        // With a callback, the failure goes only to the callback, and only once, through
        // callbackSent. Without a callback, the app's onFail gets it once, through
        // reportedFlags[0], which onError in the load listener also sets.
        if (listener.callback != null) {
            if (!listener.loader.callbackSent) {
                listener.loader.callbackSent = true;
                listener.callback.onLoadFailed();
            }
        } else if (!listener.loader.reportedFlags[0]) {
            listener.loader.reportedFlags[0] = true;
            String msg = "onVideoError:视频播放错误";
            listener.config.getRewardVideoListener().onFail(msg);
        }

        // Step "7" and the error event are recorded on every video error, whatever the guards
        // above decided.
        listener.loader.recordStep("7", listener.startTime);
        listener.loader.reportEvent(listener.activity, listener.extra, listener.limiter.getRuleId(), listener.loader.stepIds, "onVideoError:视频播放错误", listener.network, listener.loader.stepLog, listener.config.getUserId());
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        listener.results.add(1);
        String msg = "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName;
        int pid = Process.myPid();
        Log.d(TbTag.Manager, "___" + pid + "___loadRewardVideo_" + listener.className + "_onRewardVerify=" + msg);
        // Every verified reward notifies the listener, but step "6" and logReward happen once
        // per loader.
        if (rewardVerify) {
            listener.config.getRewardVideoListener().onRewardVerify();
            if (!listener.loader.reportedFlags[1]) {
                listener.loader.reportedFlags[1] = true;
                listener.loader.recordStep("6", listener.startTime);
                // Repeat count 2 skips logReward; it is the same value that makes load send
                // media extra.
                if (listener.config.getRepeatCount() != 2) {
                    AdLogger.logReward(listener.activity, listener.extra, listener.config.getUserId(), listener.network, listener.config.getCodeId());
                }
            }
        }
    }

    @Override
    public void onSkippedVideo() {
        int pid = Process.myPid();
        Log.d(TbTag.Manager, "___" + pid + "___loadRewardVideo_" + listener.className + "_onSkippedVideo");
        listener.results.add(1);
        // A skip is passed to the app without recording a step or setting a guard flag.
        listener.config.getRewardVideoListener().onSkippedVideo();
    }
}
