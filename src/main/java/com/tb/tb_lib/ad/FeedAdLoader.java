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

public class FeedAdLoader implements AdLoader {
    String pageIds;
    String timings;
    /**
     * Index 0 guards the listener's onFail and index 2 guards the click report. Once set, this
     * class never clears them, so each fires at most once per loader instance.
     */
    boolean[] loadCB = new boolean[]{false, false, false};//index:0加载失败统一回调,index:2点击广告
    /**
     * Guards statisCallback.onLoadFailed so that render, no-ad and video errors together report
     * failure at most once per load.
     */
    boolean loadCallBack = false;

    /**
     * type is not used.
     */
    public FeedAdLoader(int type) {
    }

    /**
     * Builds one NativeExpressAD per call. All results arrive on a FeedAdListener bound to this
     * call's config, start time and callbacks.
     */
    @Override
    public void load(final String path, final String sigs, final String pid, final Activity ctx, final FrequencyLimiter cfg, final LoadConfig adlive, AdHelper.AdCallback statisCallback, final List<Integer> isload, Map<String, Object> p) {
        final String className = FeedAdLoader.class.getSimpleName();
        // With no code id, no ad is requested. The caller still sees activity in isload and a
        // single failure through statisCallback, if there is one.
        if (cfg.getTag().isEmpty()) {
            Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_" + "该类型代码位ID没有申请，请联系管理员");
            isload.add(1);
            //加载失败
            if (statisCallback != null) {
                statisCallback.onLoadFailed();
            }
            return;
        }
        final Date starTime = new Date();
        // Only loadCallBack is reset per load. loadCB, pageIds and timings keep their values from
        // earlier loads on this instance.
        loadCallBack = false;
        int width = adlive.getAdWidth();
        // A height of zero or less is passed to ADSize as -2. The width is passed as given.
        int height = adlive.getAdHeight() <= 0 ? -2 : adlive.getAdHeight();
        ADSize adSize = new ADSize(width, height);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(ctx, adSize, cfg.getTag(), new FeedAdListener(this, className, isload, cfg, adlive, ctx, pid, sigs, starTime, statisCallback));
        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
        nativeExpressAD.setVideoPlayPolicy(1);
        // A count of zero or less still requests one ad.
        nativeExpressAD.loadAD(Math.max(adlive.getFetchCount(), 1));
    }

    final void reportEvent(Activity ctx, String path, int platform, String sigid, String errorinfo, String sigs, String overtime, String heades) {
        AdLogger.logEvent(ctx, path, platform, sigid, errorinfo, sigs, overtime, heades);
    }

    /**
     * Records a step code with the milliseconds since this load started. These strings are sent as
     * the sigid and timing fields of later reports.
     */
    final void recordStep(String idx, Date starTime) {
        Date nowt = new Date();
        long timeout = nowt.getTime() - starTime.getTime();
        // Appends idx to a comma list, and idx plus elapsed milliseconds to timings. From empty,
        // recordStep("1") at 120 ms gives "1" and "1_120". A later recordStep("7") at 450 ms gives
        // "1,7" and "1_120,7_450". An idx of "1,7" adds only one time, for example "1,7_300".
        pageIds = TextUtils.isEmpty(pageIds) ? idx : (pageIds + "," + idx);
        timings = TextUtils.isEmpty(timings) ? (idx + "_" + timeout) : (timings + "," + idx + "_" + timeout);
    }

    /**
     * Receives the SDK events for one load. Every callback appends 1 to isload, so any event from
     * this ad makes the list grow.
     */
    class FeedAdListener implements NativeExpressAD.NativeExpressADListener {
        final String className;
        final List isload;
        final FrequencyLimiter cfg;
        final LoadConfig adlive;
        final Activity ctx;
        final String path;
        final String sigs;
        final Date starTime;
        final AdHelper.AdCallback statisCallback;
        final FeedAdLoader loader;

        FeedAdListener(FeedAdLoader loader, String className, List isload, FrequencyLimiter cfg, LoadConfig adlive, Activity ctx, String path, String sigs, Date starTime, AdHelper.AdCallback statisCallback) {
            this.loader = loader;
            this.className = className;
            this.isload = isload;
            this.cfg = cfg;
            this.adlive = adlive;
            this.ctx = ctx;
            this.path = path;
            this.sigs = sigs;
            this.starTime = starTime;
            this.statisCallback = statisCallback;
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onADLoaded");
            isload.add(1);
            loader.recordStep("1", starTime);
            for (NativeExpressADView nativeExpressADView : list) {
                // The confirm listener is attached only when download confirmation is not turned
                // off for the app.
                if (!AdHelper.isDownloadConfirmDisabled(ctx.getApplicationContext())) {
                    nativeExpressADView.setDownloadConfirmListener(DownloadConfirmHelper.downloadConfirmListener);
                }
                // Only pattern type 2 gets a media listener. Other types get no video callbacks.
                switch (nativeExpressADView.getBoundData().getAdPatternType()) {
                    case 2:
                        nativeExpressADView.setMediaListener(new VideoListener(this));
                        break;
                }
                // render() is called before the view is added or handed out. Render success or
                // failure arrives later, through onRenderSuccess or onRenderFail.
                nativeExpressADView.render();
                if (adlive.getExpressContainer() != null) {
                    //有容器时，将广告视图加入容器
                    if (TbManager.handlerMain == null) {
                        TbManager.handlerMain = new Handler(Looper.getMainLooper());
                    }
                    // Views may only be changed on the main thread, so the add is posted to a
                    // main-looper handler. The handler is created here if none exists yet.
                    TbManager.handlerMain.post(new AddViewTask(this, nativeExpressADView));
                }
                NativeView data = new NativeView();
                data.data = nativeExpressADView;
                data.view = nativeExpressADView;
                // Each view is registered in AdCleanup.nativeViews, whether or not a container
                // exists.
                AdCleanup.nativeViews.add(data);

                // onLoad is called once per ad view, so the listener may receive several views
                // from a single load.
                adlive.getFeedListener().onLoad(nativeExpressADView);
                DeviceUtils.setLoading(ctx, false);
            }
        }

        class AddViewTask implements Runnable {
            final FeedAdListener adListener;
            final NativeExpressADView nav;

            AddViewTask(FeedAdListener adListener, NativeExpressADView nav) {
                this.adListener = adListener;
                this.nav = nav;
            }

            @Override
            public void run() {
                // The container is cleared before each add, so when several ads load only the last
                // one posted stays visible.
                adListener.adlive.getExpressContainer().removeAllViews();
                adListener.adlive.getExpressContainer().addView(nav);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onRenderFail");
            isload.add(1);
            // With a manager callback, failure goes only to the manager. Without one, it goes to
            // the listener's onFail. The two paths use separate guards.
            if (statisCallback != null) {
                //通知管理器加载失败
                if (!loader.loadCallBack) {
                    loader.loadCallBack = true;
                    statisCallback.onLoadFailed();
                }
            } else if (!loader.loadCB[0]) {
                loader.loadCB[0] = true;
                adlive.getFeedListener().onFail("onRenderFail:渲染错误");
            }
            loader.recordStep("7", starTime);
            loader.reportEvent(ctx, path, cfg.getRuleId(), loader.pageIds, "onRenderFail:渲染错误", sigs, loader.timings, adlive.getUserId());
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onRenderSuccess");
            isload.add(1);
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onADExposure");
            isload.add(1);
            // The listener hears about the exposure only when callbacks are enabled, but the
            // exposure is reported either way.
            if (cfg.getEnabled()) {
                adlive.getFeedListener().onExposure();
            }
            loader.recordStep("3", starTime);
            loader.reportEvent(ctx, path, cfg.getRuleId(), loader.pageIds, "", sigs, loader.timings, adlive.getUserId());
            DeviceUtils.setLoading(ctx, false);
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onADClicked");
            isload.add(1);
            if (cfg.getEnabled()) {
                adlive.getFeedListener().onClicked();
            }
            // The click is reported once per loader instance with a fixed "5" step, even though
            // every click still reaches onClicked.
            if (!loader.loadCB[2]) {
                loader.loadCB[2] = true;
                loader.reportEvent(ctx, path, cfg.getRuleId(), "5", "", sigs, "", adlive.getUserId());
            }
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onADCloseOverlay");
            isload.add(1);
            adlive.getFeedListener().onDismiss();
            DeviceUtils.setLoading(ctx, false);
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onADClosed");
            isload.add(1);
            adlive.getFeedListener().onDismiss();
            DeviceUtils.setLoading(ctx, false);
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onADLeftApplication");
            isload.add(1);
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onNoAD=" + adError.getErrorCode() + ":" + adError.getErrorMsg());
            isload.add(1);
            if (statisCallback != null) {
                if (!loader.loadCallBack) {
                    loader.loadCallBack = true;
                    statisCallback.onLoadFailed();
                }
            } else if (!loader.loadCB[0]) {
                loader.loadCB[0] = true;
                // A fixed substring is removed from the message shown to the listener. The report
                // below keeps the full message.
                adlive.getFeedListener().onFail(adError.getErrorCode() + ":" + adError.getErrorMsg().replace("优量汇", ""));
                loader.recordStep("1,7", starTime);
            }
            // Only reached when the branch above did not run. If that branch recorded "1,7", this
            // step is skipped, so a failure records "7" once.
            if (!loader.loadCB[0]) {
                loader.recordStep("7", starTime);
            }
            loader.reportEvent(ctx, path, cfg.getRuleId(), loader.pageIds, adError.getErrorCode() + ":" + adError.getErrorMsg(), sigs, loader.timings, adlive.getUserId());
            DeviceUtils.setLoading(ctx, false);
            AdCleanup.handleError(ctx, adError.getErrorCode());
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + className + "_onADOpenOverlay");
            isload.add(1);
        }

        class VideoListener implements NativeExpressMediaListener {
            final FeedAdLoader.FeedAdListener adListener;

            VideoListener(FeedAdLoader.FeedAdListener adListener) {
                this.adListener = adListener;
            }

            @Override
            public void onVideoInit(NativeExpressADView nativeExpressADView) {
                Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoInit");
                adListener.isload.add(1);
            }

            @Override
            public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoLoading");
                adListener.isload.add(1);
            }

            @Override
            public void onVideoCached(NativeExpressADView nativeExpressADView) {
                Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoCached");
                adListener.isload.add(1);
            }

            @Override
            public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoReady=" + l);
                adListener.adlive.getFeedListener().onVideoReady();
            }

            @Override
            public void onVideoStart(NativeExpressADView nativeExpressADView) {
                Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoStart");
                adListener.isload.add(1);

            }

            @Override
            public void onVideoPause(NativeExpressADView nativeExpressADView) {
                Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoPause");
                adListener.isload.add(1);
            }

            @Override
            public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoComplete");
                adListener.isload.add(1);
                if (adListener.cfg.getEnabled()) {
                    adListener.adlive.getFeedListener().onVideoComplete();
                }
                adListener.loader.recordStep("4", adListener.starTime);
            }

            @Override
            public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoError=" + adError.getErrorCode() + ":" + adError.getErrorMsg());
                adListener.isload.add(1);

                // This uses the same once-only guards as onNoAD and onRenderFail, so a video error
                // after another failure is only reported, not passed on.
                if (adListener.statisCallback != null) {
                    if (!adListener.loader.loadCallBack) {
                        adListener.loader.loadCallBack = true;
                        adListener.statisCallback.onLoadFailed();
                    }
                } else if (!adListener.loader.loadCB[0]) {
                    adListener.loader.loadCB[0] = true;
                    adListener.adlive.getFeedListener().onFail(adError.getErrorCode() + ":" + adError.getErrorMsg());
                }
                adListener.loader.recordStep("7", adListener.starTime);
                adListener.loader.reportEvent(adListener.ctx, adListener.path, adListener.cfg.getRuleId(), adListener.loader.pageIds, adError.getErrorCode() + ":" + adError.getErrorMsg(), adListener.sigs, adListener.loader.timings, adListener.adlive.getUserId());
            }

            @Override
            public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoPageOpen");
                adListener.isload.add(1);
            }

            @Override
            public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                Log.d(TbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___" + "loadFeed_" + adListener.className + "_onVideoPageClose");
                adListener.isload.add(1);
            }
        }
    }
}
