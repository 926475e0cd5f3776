/*
 * Requests native express feed ads through the com.qq.e SDK and forwards their lifecycle to the
 * caller. load checks the limiter tag, builds a NativeExpressAD with size and video options, and
 * passes a FeedAdListener that holds this load's arguments. The listener renders each loaded view
 * and posts it into an optional container on the main thread. It also keeps each view for cleanup
 * and forwards events to the config's feed listener. Step codes and elapsed times build up in this
 * loader's stepIds and timings and go out with each AdLogger report. A failure goes once to the
 * AdCallback when one is given, otherwise to the feed listener's onFail.
 */
package com.tb.tb_lib.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.tb.mob.TbManager;
import com.tb.mob.bean.NativeView;
import com.tb.mob.bean.TbTag;
import com.tb.tb_lib.AdHelper;
import com.tb.tb_lib.utils.DeviceUtils;
import com.tb.tb_lib.utils.DownloadConfirmHelper;
import com.tb.tb_lib.log.AdLogger;
import com.tb.tb_lib.model.FrequencyLimiter;
import com.tb.tb_lib.model.LoadConfig;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The nested listeners write these fields through their loader reference, so all callbacks of all
 * loads on one instance share them.
 */
public class FeedAdLoader implements AdLoader {
    /**
     * Comma-separated step codes in the order recordStep received them, for example "1,3".
     */
    String stepIds;
    /**
     * Matching code_elapsedMillis pairs, for example "1_120,3_860"; sent as the stepLog of
     * reports.
     */
    String timings;
    /**
     * An entry becomes true on the first failure (index 0) or click (index 2) and is never cleared
     * here, so later events of that kind on this instance skip their one-time handling.
     */
    boolean[] reportedFlags = new boolean[]{false, false, false};//index:0加载失败统一回调,index:2点击广告
    /**
     * Guards callback.onLoadFailed so that render, no-ad and video errors together report
     * failure at most once per load.
     */
    boolean failureReported = false;

    public FeedAdLoader(int type) {
    }

    @Override
    public void load(final String codeId, final String network, final String extra, final Activity ctx, final FrequencyLimiter limiter, final LoadConfig config, AdHelper.AdCallback callback, final List<Integer> results, Map<String, Object> extras) {
        // Used only to tag log lines.
        final String className = FeedAdLoader.class.getSimpleName();
        // With no code id, no ad is requested. The caller still sees activity in results and a
        // single failure through callback, if there is one.
        if (limiter.getTag().isEmpty()) {
            Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_" + "该类型代码位ID没有申请，请联系管理员");
            results.add(1);
            //加载失败
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }
        // Every elapsed time that recordStep writes for this load is measured from this instant.
        final Date starTime = new Date();
        // Only failureReported is reset per load. reportedFlags, stepIds and timings keep their
        // values from earlier loads on this instance.
        failureReported = false;
        int width = config.getAdWidth();
        // The width is passed as given, but a height of zero or less becomes -2: getAdHeight 0
        // gives -2, while 300 stays 300.
        int height = config.getAdHeight() <= 0 ? -2 : config.getAdHeight();
        ADSize adSize = new ADSize(width, height);
        // The limiter tag serves as the placement id. The listener gets this loader so its
        // callbacks can update the shared step strings and flags.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(ctx, adSize, limiter.getTag(), new FeedAdListener(this, className, results, limiter, config, ctx, extra, network, starTime, callback));
        // Download, autoplay and play policies are set before loadAD so they apply to this
        // request.
        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
        nativeExpressAD.setVideoPlayPolicy(1);
        // At least one ad is requested: a fetch count of 0 or -1 becomes 1, and 3 stays 3.
        nativeExpressAD.loadAD(Math.max(config.getFetchCount(), 1));
    }

    /**
     * Thin pass-through to AdLogger.logEvent; callers pass extra as id and the accumulated timings
     * as stepLog.
     */
    final void reportEvent(Activity ctx, String id, int ruleId, String stepIds, String error, String network, String stepLog, String userId) {
        AdLogger.logEvent(ctx, id, ruleId, stepIds, error, network, stepLog, userId);
    }

    /**
     * Records a step code with the milliseconds since this load started. These strings are sent as
     * the steps and stepLog fields of later reports.
     */
    final void recordStep(String idx, Date starTime) {
        Date now = new Date();
        long elapsed = now.getTime() - starTime.getTime();
        // Trace: recordStep("1") at 120 ms gives stepIds "1" and timings "1_120", then
        // recordStep("3") at 860 ms gives "1,3" and "1_120,3_860". A code such as "1,7" shares one
        // time, giving "1,7_450".
        stepIds = TextUtils.isEmpty(stepIds) ? idx : (stepIds + "," + idx);
        timings = TextUtils.isEmpty(timings) ? (idx + "_" + elapsed) : (timings + "," + idx + "_" + elapsed);
    }

    /**
     * Receives the SDK events for one load. Every callback appends 1 to results, so any event from
     * this ad makes the list grow.
     */
    class FeedAdListener implements NativeExpressAD.NativeExpressADListener {
        /**
         * Shared flags and step strings are reached through loader, the instance that created this
         * listener, not through fields copied here.
         */
        final String className;
        final List results;
        final FrequencyLimiter limiter;
        final LoadConfig config;
        final Activity ctx;
        final String extra;
        final String network;
        final Date starTime;
        final AdHelper.AdCallback callback;
        final FeedAdLoader loader;

        FeedAdListener(FeedAdLoader loader, String className, List results, FrequencyLimiter limiter, LoadConfig config, Activity ctx, String extra, String network, Date starTime, AdHelper.AdCallback callback) {
            this.loader = loader;
            this.className = className;
            this.results = results;
            this.limiter = limiter;
            this.config = config;
            this.ctx = ctx;
            this.extra = extra;
            this.network = network;
            this.starTime = starTime;
            this.callback = callback;
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onADLoaded");
            results.add(1);
            // Step 1 is recorded once per loaded batch, before any view in it is handled.
            loader.recordStep("1", starTime);
            for (NativeExpressADView nativeExpressADView : list) {
                // The shared download-confirm listener is attached unless AdHelper reports it
                // disabled for the application context.
                if (!AdHelper.isDownloadConfirmDisabled(ctx.getApplicationContext())) {
                    nativeExpressADView.setDownloadConfirmListener(DownloadConfirmHelper.downloadConfirmListener);
                }
                // Only views whose bound data has pattern type 2 get a VideoListener; other views
                // get no media listener.
                switch (nativeExpressADView.getBoundData().getAdPatternType()) {
                    case 2:
                        nativeExpressADView.setMediaListener(new VideoListener(this));
                        break;
                }
                // The outcome of render arrives later through onRenderSuccess or onRenderFail.
                nativeExpressADView.render();
                // The handler is created lazily and kept in TbManager, so later loads reuse it.
                if (config.getExpressContainer() != null) {
                    //有容器时，将广告视图加入容器
                    if (TbManager.handlerMain == null) {
                        TbManager.handlerMain = new Handler(Looper.getMainLooper());
                    }
                    // Each posted task clears the container first, so when a batch holds several
                    // views the container ends up showing the one posted last.
                    TbManager.handlerMain.post(new AddViewTask(this, nativeExpressADView));
                }
                NativeView data = new NativeView();
                data.data = nativeExpressADView;
                data.view = nativeExpressADView;
                // The view is stored as both data and view so that AdCleanup can find it later.
                AdCleanup.nativeViews.add(data);

                // onLoad runs once per view, right after render is requested, so a batch of three
                // views calls it three times before any render result.
                config.getFeedListener().onLoad(nativeExpressADView);
                DeviceUtils.setLoading(ctx, false);
            }
        }

        /**
         * Runs on the main looper because the container is a view. Clearing it before adding keeps
         * at most one ad inside.
         */
        class AddViewTask implements Runnable {
            final FeedAdListener adListener;
            final NativeExpressADView nav;

            AddViewTask(FeedAdListener adListener, NativeExpressADView nav) {
                this.adListener = adListener;
                this.nav = nav;
            }

            @Override
            public void run() {
                adListener.config.getExpressContainer().removeAllViews();
                adListener.config.getExpressContainer().addView(nav);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            // Render failure reporting has two paths. With an AdCallback, onLoadFailed fires once
            // per load through failureReported. Without one, onFail fires once per instance
            // through reportedFlags[0].
            Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onRenderFail");
            results.add(1);
            if (callback != null) {
                //通知管理器加载失败
                if (!loader.failureReported) {
                    loader.failureReported = true;
                    callback.onLoadFailed();
                }
            } else if (!loader.reportedFlags[0]) {
                loader.reportedFlags[0] = true;
                config.getFeedListener().onFail("onRenderFail:渲染错误");
            }
            // Step 7 and the report happen on every render failure, even when the one-time failure
            // handling above has already run.
            loader.recordStep("7", starTime);
            loader.reportEvent(ctx, extra, limiter.getRuleId(), loader.stepIds, "onRenderFail:渲染错误", network, loader.timings, config.getUserId());
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onRenderSuccess");
            // A successful render is only counted; no listener is told and no step is recorded.
            results.add(1);
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onADExposure");
            results.add(1);
            // onExposure reaches the feed listener only when the limiter is enabled, but step 3
            // and its report are sent either way with an empty error.
            if (limiter.getEnabled()) {
                config.getFeedListener().onExposure();
            }
            loader.recordStep("3", starTime);
            loader.reportEvent(ctx, extra, limiter.getRuleId(), loader.stepIds, "", network, loader.timings, config.getUserId());
            DeviceUtils.setLoading(ctx, false);
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onADClicked");
            results.add(1);
            // onClicked fires on every click while the limiter is enabled.
            if (limiter.getEnabled()) {
                config.getFeedListener().onClicked();
            }
            // The click report goes out once per instance. It uses the fixed step "5" and an empty
            // stepLog instead of the accumulated strings.
            if (!loader.reportedFlags[2]) {
                loader.reportedFlags[2] = true;
                loader.reportEvent(ctx, extra, limiter.getRuleId(), "5", "", network, "", config.getUserId());
            }
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onADCloseOverlay");
            results.add(1);
            // onDismiss fires here and in onADClosed, with no limiter check and no step recorded.
            config.getFeedListener().onDismiss();
            DeviceUtils.setLoading(ctx, false);
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onADClosed");
            results.add(1);
            config.getFeedListener().onDismiss();
            DeviceUtils.setLoading(ctx, false);
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onADLeftApplication");
            results.add(1);
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onNoAD=" + adError.getErrorCode() + ":" + adError.getErrorMsg());
            results.add(1);
            // With an AdCallback, only onLoadFailed is called and no step is added here. Without
            // one, the first failure calls onFail and records "1,7" together. The onFail text
            // drops one fixed substring from the message.
            if (callback != null) {
                if (!loader.failureReported) {
                    loader.failureReported = true;
                    callback.onLoadFailed();
                }
            } else if (!loader.reportedFlags[0]) {
                loader.reportedFlags[0] = true;
                config.getFeedListener().onFail(adError.getErrorCode() + ":" + adError.getErrorMsg().replace("优量汇", ""));
                loader.recordStep("1,7", starTime);
            }
            // This check runs after the branch above. With a callback and the flag still false, it
            // adds "7". When the branch above has just set the flag, it adds nothing, so "7" is
            // not recorded twice.
            if (!loader.reportedFlags[0]) {
                loader.recordStep("7", starTime);
            }
            // The report always carries the full, unaltered error text, whichever path ran above.
            loader.reportEvent(ctx, extra, limiter.getRuleId(), loader.stepIds, adError.getErrorCode() + ":" + adError.getErrorMsg(), network, loader.timings, config.getUserId());
            DeviceUtils.setLoading(ctx, false);
            // The error code goes to AdCleanup after the loading state is cleared.
            AdCleanup.handleError(ctx, adError.getErrorCode());
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onADOpenOverlay");
            results.add(1);
        }

        /**
         * Attached only to pattern type 2 views. It reaches the load's config, limiter and loader
         * through adListener.
         */
        class VideoListener implements NativeExpressMediaListener {
            final FeedAdLoader.FeedAdListener adListener;

            VideoListener(FeedAdLoader.FeedAdListener adListener) {
                this.adListener = adListener;
            }

            @Override
            public void onVideoInit(NativeExpressADView nativeExpressADView) {
                Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoInit");
                adListener.results.add(1);
            }

            @Override
            public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoLoading");
                adListener.results.add(1);
            }

            @Override
            public void onVideoCached(NativeExpressADView nativeExpressADView) {
                Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoCached");
                adListener.results.add(1);
            }

            @Override
            public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoReady=" + l);
                // Unlike the other video callbacks, this one adds nothing to results and ignores
                // the limiter.
                adListener.config.getFeedListener().onVideoReady();
            }

            @Override
            public void onVideoStart(NativeExpressADView nativeExpressADView) {
                Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoStart");
                adListener.results.add(1);

            }

            @Override
            public void onVideoPause(NativeExpressADView nativeExpressADView) {
                Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoPause");
                adListener.results.add(1);
            }

            @Override
            public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoComplete");
                adListener.results.add(1);
                // Step 4 is recorded but not reported here; it goes out with the stepIds and
                // timings of the next report from this instance.
                if (adListener.limiter.getEnabled()) {
                    adListener.config.getFeedListener().onVideoComplete();
                }
                adListener.loader.recordStep("4", adListener.starTime);
            }

            @Override
            public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoError=" + adError.getErrorCode() + ":" + adError.getErrorMsg());
                adListener.results.add(1);

                // The same one-time gates as render failure apply, but onFail gets the error text
                // unchanged.
                if (adListener.callback != null) {
                    if (!adListener.loader.failureReported) {
                        adListener.loader.failureReported = true;
                        adListener.callback.onLoadFailed();
                    }
                } else if (!adListener.loader.reportedFlags[0]) {
                    adListener.loader.reportedFlags[0] = true;
                    adListener.config.getFeedListener().onFail(adError.getErrorCode() + ":" + adError.getErrorMsg());
                }
                // Step 7 and the report happen on every video error, whether or not a failure was
                // already reported.
                adListener.loader.recordStep("7", adListener.starTime);
                adListener.loader.reportEvent(adListener.ctx, adListener.extra, adListener.limiter.getRuleId(), adListener.loader.stepIds, adError.getErrorCode() + ":" + adError.getErrorMsg(), adListener.network, adListener.loader.timings, adListener.config.getUserId());
            }

            @Override
            public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoPageOpen");
                adListener.results.add(1);
            }

            @Override
            public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                Log.d(TbTag.Manager, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoPageClose");
                adListener.results.add(1);
            }
        }
    }
}
