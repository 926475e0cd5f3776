/*
 * Loads a reward video ad through the ad SDK and holds the per-load state that the listener
 * classes update. load resets the click, close and callback flags, builds an AdSlot and starts an
 * asynchronous load with a new RewardVideoLoadListener. stepIds and stepLog accumulate step codes
 * through recordStep, and reportEvent sends them. playRewardVideo needs rewardAd, which is set
 * only after a successful load. Calling it earlier throws inside its try block, which can show a
 * toast.
 */
package com.tb.tb_lib.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tb.mob.RewardPosition;
import com.tb.mob.TbManager;
import com.tb.mob.bean.TbTag;
import com.tb.tb_lib.AdHelper;
import com.tb.tb_lib.report.PriceReporter;
import com.tb.tb_lib.log.AdLogger;
import com.tb.tb_lib.model.FrequencyLimiter;
import com.tb.tb_lib.model.LoadConfig;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class RewardVideoLoader implements RewardPosition{
    /**
     * Comma-separated step codes, null until the first recordStep.
     */
    String stepIds;
    String stepLog;
    /**
     * Set by RewardVideoLoadListener on a successful load. playRewardVideo uses it.
     */
    TTRewardVideoAd rewardAd;

    // [0] failure reported, [1] reward reported, [2] click reported
    boolean[] reportedFlags = {false, false, false};
    /**
     * Ensures callback.onLoadFailed fires at most once per load. load resets it.
     */
    boolean callbackSent = false;
    boolean barClicked = false;
    boolean adClosed = false;

    /**
     * A thin pass-through, so that all listeners send events through the loader.
     */
    final void reportEvent(Activity activity, String id, int ruleId, String stepIds, String error, String network, String stepLog, String userId) {
        AdLogger.logEvent(activity, id, ruleId, stepIds, error, network, stepLog, userId);
    }

    // Posts a randomly delayed price report unless the ad was already clicked or closed.
    final void scheduleReport(final FrequencyLimiter limiter, final Activity activity, long delay, int attempt) {
        // The flags are checked both here and again when the task runs.
        if (this.barClicked || this.adClosed) {
            return;
        }
        // Attempts above 6 are dropped without scheduling.
        if (attempt > 6) {
            return;
        }

        // Example: delay 8000 and Math.random 0.5 give 4000 ms. On attempt 1 that becomes 4500 ms,
        // and on any later attempt it is halved to 2000, giving 2500 ms.
        double durationMs = Math.random() * delay;
        if (attempt != 1) {
            durationMs /= 2.0;
        }

        double delayMs = 500.0 + durationMs;
        if (TbManager.handlerMain == null) {
            TbManager.handlerMain = new Handler(Looper.getMainLooper());
        }
        Handler handler = TbManager.handlerMain;
        Runnable task = new Runnable() {
            public void run() {
                // Rechecked because the user may click or close during the wait.
                if (!RewardVideoLoader.this.barClicked && !RewardVideoLoader.this.adClosed) {
                    // Each limiter value is divided by 100, so a raw 2500 is passed as 25.0.
                    double startHour = limiter.getStartHour() / 100.0;
                    double dayCount = limiter.getDayCount() / 100.0;
                    double cacheCount = limiter.getCacheCount() / 100.0;
                    double lastCount = limiter.getLastCount() / 100.0;
                    PriceReporter.report(limiter.getShowCount(), startHour, dayCount, cacheCount, lastCount, activity);
                }
            }
        };
        // The int cast drops the fraction, so 4500.7 ms becomes 4500.
        handler.postDelayed(task, (int) delayMs);
    }

    // Appends the step to the step list and the step with its elapsed time to the step log.
    final void recordStep(String step, Date startTime) {
        long elapsed = (new Date()).getTime() - startTime.getTime();
        // The first step has no leading comma. Steps "1" then "3" give stepIds "1,3" and a stepLog
        // like "1_120,3_5400" (step_elapsed ms).
        this.stepIds = TextUtils.isEmpty(this.stepIds) ? step : this.stepIds + "," + step;
        this.stepLog = (TextUtils.isEmpty(this.stepLog) ? "" : this.stepLog + ",") + step + "_" + elapsed;
    }

    @Override
    public void load(String codeId, String network, String extra, Activity activity, FrequencyLimiter limiter, LoadConfig config, AdHelper.AdCallback callback, List<Integer> results, Map<String, Object> extras) {
        final String className = RewardVideoLoader.class.getSimpleName();
        // An empty tag fails at once without calling the SDK. If callback is null, the app's
        // reward listener is not told.
        if (limiter.getTag().isEmpty()) {
            int pid = Process.myPid();
            Log.d(TbTag.Manager, "___" + pid +"___loadRewardVideo_" + className + "_该类型代码位ID没有申请，请联系管理员");
            results.add(1);
            if (callback != null) {
                callback.onLoadFailed();
            }

        } else {
            config.getRewardVideoListener().getSDKID(limiter.getRuleId(), network);
            // Only these flags are reset. reportedFlags, stepIds and stepLog carry over between
            // loads on the same instance.
            this.barClicked = false;
            this.adClosed = false;
            Date startTime = new Date();
            this.callbackSent = false;
            // VIDEO_HORIZONTAL maps to 2, and any other orientation maps to 1.
            int orientation = (config.getOrientation() == TbManager.Orientation.VIDEO_HORIZONTAL) ? 2 : 1;
            // millis % 9999 ranges from 0 to 9998, so the id ranges from 1 to 9999.
            int randomUserId = (int)(System.currentTimeMillis() % 9999 + 1);
            // logLoad runs on every load, but its result goes into the slot only when the repeat
            // count is 2.
            String mediaExtraJson = AdLogger.logLoad(activity, extra, limiter.getTag(), config.getUserId(), network, config.getCodeId());
            // Download type is 0 when AdHelper.isDownloadOnWifi returns true, and 1 otherwise.
            AdSlot slot = (new AdSlot.Builder())
                    .setCodeId(limiter.getTag())
                    .setExpressViewAcceptedSize(500.0F, 500.0F)
                    .setUserID(String.valueOf(randomUserId))
                    .setMediaExtra((config.getRepeatCount() == 2) ? mediaExtraJson : "")
                    .setOrientation(orientation)
                    .setDownloadType(AdHelper.isDownloadOnWifi(activity.getApplicationContext()) ? 0 : 1)
                    .build();

            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
            // Results arrive later on the SDK callbacks. The listener receives this loader, so it
            // can write rewardAd, the flags and the steps back here.
            adNative.loadRewardVideoAd(slot, new RewardVideoLoadListener(this, className, results, callback, config, startTime, activity, extra, limiter, network, extras));
        }
    }

    @Override
    public void playRewardVideo(final Activity activity) {
        // A null rewardAd (no successful load yet) throws here and is caught like any other show
        // failure.
        try {
            rewardAd.showRewardVideoAd(activity);
        } catch (Exception e) {
            e.printStackTrace();
            // The toast is skipped for an activity that is finishing.
            if (!activity.isFinishing()) {
                Toast.makeText(activity, "播放失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
