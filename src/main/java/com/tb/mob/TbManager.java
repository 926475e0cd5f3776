/*
 * init stores the app id and replaces the static slots map with the server's "data" map, keyed by
 * code id, whose values are lists of slot maps. Each load builds a LoadConfig and a Waterfall
 * subclass that walks that list. next() skips slots that have no loader for their network or whose
 * frequency window is used up, then starts the first usable loader with itself as the callback.
 * onLoadFailed calls next() again for the following slot, and an exposure makes shown() write the
 * slot's frequency record.
 */
package com.tb.mob;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tb.mob.config.TbBannerConfig;
import com.tb.mob.config.TbInitConfig;
import com.tb.mob.config.TbInteractionConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.config.TbSplashConfig;
import com.tb.mob.utils.AppUtils;
import com.tb.mob.utils.TToast;
import com.tb.mob.utils.ValueUtils;
import com.tb.tb_lib.AdHelper;
import com.tb.tb_lib.ad.AdLoader;
import com.tb.tb_lib.ad.RewardVideoPosition;
import com.tb.tb_lib.interstitial.RewardVideoLoader;
import com.tb.tb_lib.ad.FeedAdLoader;
import com.tb.tb_lib.log.HttpUtils;
import com.tb.tb_lib.log.ResponseCallback;
import com.tb.tb_lib.model.FrequencyLimiter;
import com.tb.tb_lib.model.LoadConfig;
import com.tb.tb_lib.type.AdType;
import com.tb.tb_lib.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The ad-aggregation SDK. init fetches the app's slot configuration from the ad server: for each
 * code id, its network slots in the order to try. Each load hands the request to the loader of
 * each slot in turn until one gives an ad: Kuaishou ("ks") and Pangle ("csj") for reward videos,
 * GDT ("gdt") native express ads for interaction, banner and splash.
 */
public class TbManager {
    /**
     * Created on the first init and kept across later ones.
     */
    public static Handler handlerMain;
    private static String appId;
    /**
     * Emptied at the start of each init, so a load made before the response arrives finds no slots
     * and fails.
     */
    static Map<String, Object> slots = new HashMap<>();

    public enum Orientation {
        VIDEO_VERTICAL, VIDEO_HORIZONTAL
    }

    public interface IsInitListener {
        void onFail(String message);

        void onSuccess();
    }

    public interface IInteractionLoadListener {
        void getSDKID(Integer sdkId, String name);

        void onFail(String message);

        void onDismiss();

        void onClicked();

        void onExposure();

        void onVideoReady();

        void onVideoComplete();
    }

    public interface IBannerLoadListener {
        void onFail(String message);

        void onDismiss();

        void onClicked();

        void onExposure();
    }

    public interface IRewardVideoLoadListener {
        void onFail(String message);

        void onExposure(String network);

        void onClose();

        void onRewardVideoCached(RewardPosition rewardPosition);

        void onRewardVerify();

        void onSkippedVideo();

        void getSDKID(Integer sdkId, String name);

        void onClick();
    }

    public interface ISplashLoadListener {
        void onClicked();

        void onSkip();

        void onTick(long millis);

        void onTimeOver();

        void onFail(String message);

        void onExposure();

        void onDismiss();
    }

    /** What FeedAdLoader reports of a native express ad. */
    public interface IFeedLoadListener {
        void onLoad(View view);

        void onFail(String message);

        void onExposure();

        void onClicked();

        void onDismiss();

        void onVideoReady();

        void onVideoComplete();
    }

    public interface IDrawFeedLoadListener {
    }

    public interface INativeLoadListener {
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * Keeps the app id, starts the networks' SDKs and fetches the app's slot configuration. Until
     * it arrives, and after the server refuses the app, every load fails.
     */
    public static void init(Context context, TbInitConfig config, final IsInitListener listener) {
        Context app = context.getApplicationContext();
        appId = config.getAppId();
        // Clearing first means a new init that fails never leaves the previous configuration in
        // use.
        slots = new HashMap<>();
        if (handlerMain == null) {
            handlerMain = new Handler(Looper.getMainLooper());
        }
        TToast.initToast(app);
        AdHelper.setDirectDownload(app, config.isDirectDownload());
        KsAdSDK.init(app);
        TTAdSdk.init(app);
        GDTAdSdk.init(app);
        HttpUtils.get(app, new ResponseCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Map<String, Object> map) {
                Object data = map.get("data");
                // A response without a "data" map leaves an empty configuration but still reports
                // success; every load after that fails for lack of slots.
                slots = data instanceof Map ? (Map<String, Object>) data : new HashMap<String, Object>();
                listener.onSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure text joins the code and message with a colon, for example
                // "500:error".
                listener.onFail(code + ":" + msg);
            }
        }, "/api/config?appId=" + Uri.encode(appId) + "&pkg=" + AppUtils.getPackageName(app));
    }

    public static void loadInteraction(TbInteractionConfig config, Activity activity, final IInteractionLoadListener listener) {
        FrameLayout frame = new FrameLayout(activity);
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(frame);
        // Channel number and version are stored as the placement tag and sub tag.
        LoadConfig load = config(config.getCodeId(), config.getChannelNum(), config.getChannelVersion());
        load.setAdWidth(config.getViewWidth());
        // The ad's view is put into this frame, which is the dialog's whole content.
        load.setExpressContainer(frame);
        // The ad shows in a dialog over the page once loaded, and leaves with it.
        new ViewAds(activity, load, AdType.INTERACTION) {
            @Override
            void loading(FrequencyLimiter limiter, String network) {
                listener.getSDKID(limiter.getRuleId(), network);
            }

            @Override
            public void onFail(String message) {
                listener.onFail(message);
            }

            @Override
            public void onLoad(View view) {
                // The dialog appears only when the loader reports a view, so a load that fails
                // shows nothing.
                dialog.show();
            }

            @Override
            public void onExposure() {
                shown();
                listener.onExposure();
            }

            @Override
            public void onClicked() {
                listener.onClicked();
            }

            @Override
            public void onDismiss() {
                // The dialog closes with the ad before the caller is told.
                dialog.dismiss();
                listener.onDismiss();
            }

            @Override
            public void onVideoReady() {
                listener.onVideoReady();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
            }
        }.next();
    }

    public static void loadBanner(TbBannerConfig config, Activity activity, final IBannerLoadListener listener) {
        LoadConfig load = config(config.getCodeId(), config.getChannelNum(), config.getChannelVersion());
        load.setAdWidth(config.getViewWidth());
        load.setAdHeight(config.getViewHight());
        // The banner goes into the caller's own ViewGroup, sized by the configured width and
        // height.
        load.setExpressContainer(config.getViewGroup());
        new ViewAds(activity, load, AdType.BANNER) {
            @Override
            public void onFail(String message) {
                listener.onFail(message);
            }

            @Override
            public void onExposure() {
                shown();
                listener.onExposure();
            }

            @Override
            public void onClicked() {
                listener.onClicked();
            }

            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        }.next();
    }

    public static void loadSplash(TbSplashConfig config, Activity activity, final ISplashLoadListener listener) {
        LoadConfig load = config(config.getCodeId(), config.getChannelNum(), config.getChannelVersion());
        load.setAdWidth(-1);
        // The splash also draws into the caller's ViewGroup.
        load.setExpressContainer(config.getViewGroup());
        new ViewAds(activity, load, AdType.SPLASH) {
            @Override
            public void onFail(String message) {
                listener.onFail(message);
            }

            @Override
            public void onExposure() {
                shown();
                listener.onExposure();
            }

            @Override
            public void onClicked() {
                listener.onClicked();
            }

            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        }.next();
    }

    /**
     * playNow loads in express mode: the loader plays the video itself. Otherwise the listener gets
     * onRewardVideoCached and plays it.
     */
    public static void loadRewardVideo(TbRewardVideoConfig config, Activity activity, IRewardVideoLoadListener listener) {
        LoadConfig load = config(config.getCodeId(), config.getChannelNum(), config.getChannelVersion());
        load.setUserId(config.getUserId());
        load.setOrientation(config.getOrientation());
        load.setExpressMode(config.isPlayNow());
        RewardAds ads = new RewardAds(activity, load, config.getCallExtraData(), listener);
        // One RewardAds is both the callback for slot failures and the listener the loader reports
        // to, so exposures pass through shown() before reaching the caller.
        load.setRewardVideoListener(ads);
        ads.next();
    }

    private static LoadConfig config(String codeId, String channelNum, String channelVersion) {
        LoadConfig load = new LoadConfig();
        load.setCodeId(codeId);
        load.setPlacementTag(channelNum);
        load.setSubTag(channelVersion);
        // Each attempt asks for a single ad.
        load.setFetchCount(1);
        return load;
    }

    /** A slot's frequency rule and figures from the configuration, with its saved record. */
    static FrequencyLimiter limiter(Context context, Map<String, Object> slot) {
        FrequencyLimiter limiter = new FrequencyLimiter();
        limiter.setTag(ValueUtils.getString(slot.get("slot")));
        limiter.setRuleId(ValueUtils.getInt(slot.get("ruleId")));
        // Every value except the exact string "false", a missing one included, counts as enabled.
        limiter.setEnabled(!"false".equals(ValueUtils.getString(slot.get("enabled"))));
        // valueOf throws IllegalArgumentException for a name that matches no AdType constant, and
        // that exception leaves the whole load.
        limiter.setType(AdType.valueOf(ValueUtils.getString(slot.get("type"))));
        limiter.setMaxCount(ValueUtils.getInt(slot.get("maxCount")));
        limiter.setInterval(ValueUtils.getInt(slot.get("interval")));
        limiter.setShowCount(ValueUtils.getInt(slot.get("showCount")));
        limiter.setCacheCount(ValueUtils.getInt(slot.get("cacheCount")));
        limiter.setLastCount(ValueUtils.getInt(slot.get("lastCount")));
        limiter.setDayCount(ValueUtils.getInt(slot.get("dayCount")));
        limiter.setStartHour(ValueUtils.getInt(slot.get("startHour")));
        // The saved record is looked up by rule id and type value; exhausted reads it as
        // "time_count".
        limiter.setRecord(DeviceUtils.getFrequencyRecord(limiter.getRuleId(), limiter.getType().getValue(), context));
        return limiter;
    }

    /** True while the slot's window ("time_count") has no show left. */
    static boolean exhausted(FrequencyLimiter limiter) {
        // record[0] is taken as a time in ms and record[1] as the shows left; an unparsable count
        // reads as -1, which never counts as used up.
        String[] record = limiter.getRecord().split("_");
        // With interval 60000 and record "1000_0": at time 30000, -30000 <= 1000 holds and the
        // slot is skipped; at time 70000, 10000 > 1000 and it is tried again.
        return ValueUtils.getInt(record[1], -1) == 0
                && System.currentTimeMillis() - limiter.getInterval() <= ValueUtils.getLong(record[0]);
    }

    /**
     * One load: tries the code id's slots in order, going on to the next when a loader reports a
     * failure, and tells the caller when none is left.
     */
    abstract static class Waterfall implements AdHelper.AdCallback {
        final Activity activity;
        final LoadConfig config;
        final String extra;
        /**
         * Shared across retries: each next() call carries on where the last one stopped, so a slot
         * is tried at most once per load.
         */
        final Iterator<Map<String, Object>> slots;
        /**
         * The slot whose loader is running, set by next(); shown() updates this slot's record, so
         * exposures must come after a loader has been started.
         */
        FrequencyLimiter current;

        @SuppressWarnings("unchecked")
        Waterfall(Activity activity, LoadConfig config, String extra) {
            this.activity = activity;
            this.config = config;
            this.extra = extra;
            Object list = TbManager.slots.get(config.getCodeId());
            this.slots = list instanceof List ? ((List<Map<String, Object>>) list).iterator()
                    : Collections.<Map<String, Object>>emptyIterator();
        }

        /** This ad type's loader for the network, or null when it has none. */
        abstract AdLoader loader(String network);

        /** Also told when no slot is left. */
        public abstract void onFail(String message);

        /**
         * Called just before a loader starts; loadInteraction uses it to report the rule id and
         * network.
         */
        void loading(FrequencyLimiter limiter, String network) {
        }

        final void next() {
            while (slots.hasNext()) {
                Map<String, Object> slot = slots.next();
                String network = ValueUtils.getString(slot.get("network"));
                AdLoader loader = loader(network);
                FrequencyLimiter limiter = limiter(activity, slot);
                if (loader == null || exhausted(limiter)) {
                    continue;
                }
                current = limiter;
                loading(limiter, network);
                // extra is the code id for ViewAds and the caller's extra data for RewardAds; each
                // attempt gets a fresh empty list and map.
                loader.load(config.getCodeId(), network, extra, activity, limiter, config, this,
                        new ArrayList<Integer>(), new HashMap<String, Object>());
                return;
            }
            // Reached when the code id has no list, or when every remaining slot was skipped or
            // has failed.
            onFail("没有可用的广告:" + config.getCodeId());
        }

        @Override
        public void onLoadFailed() {
            next();
        }

        /**
         * A show counts against the slot's rule: a window of maxCount shows opens once the last one
         * is interval ms old, and each show uses one. A slot without a rule keeps no record.
         */
        final void shown() {
            if (current.getMaxCount() <= 0) {
                current.updateRecord(activity, -1, 0, false);
                return;
            }
            // With a rule, the record is written twice, in this order: once with the rule's count
            // and interval, then with the flag set and zeros.
            current.updateRecord(activity, current.getMaxCount(), current.getInterval(), false);
            current.updateRecord(activity, 0, 0, true);
        }
    }

    /** GDT native express ads through FeedAdLoader. */
    abstract static class ViewAds extends Waterfall implements IFeedLoadListener {
        final AdType type;

        ViewAds(Activity activity, LoadConfig config, AdType type) {
            // ViewAds passes the code id as the extra data.
            super(activity, config, config.getCodeId());
            this.type = type;
            // The feed loader reports to this object; each load method's anonymous subclass
            // supplies what the caller hears.
            config.setFeedListener(this);
        }

        @Override
        AdLoader loader(String network) {
            // A new loader per slot; a network other than "gdt" gets null and its slot is skipped.
            return "gdt".equals(network) ? new FeedAdLoader(type.getValue()) : null;
        }

        /**
         * These no-ops spare banner and splash from overriding them; loadInteraction overrides
         * onLoad to show its dialog.
         */
        @Override
        public void onLoad(View view) {
        }

        @Override
        public void onVideoReady() {
        }

        @Override
        public void onVideoComplete() {
        }
    }

    static final class RewardAds extends Waterfall implements IRewardVideoLoadListener {
        /**
         * Every reward callback goes on to this listener; a single slot's failure does not, since
         * onLoadFailed moves on to the next slot instead.
         */
        final IRewardVideoLoadListener listener;

        RewardAds(Activity activity, LoadConfig config, String extra, IRewardVideoLoadListener listener) {
            super(activity, config, extra);
            this.listener = listener;
        }

        @Override
        AdLoader loader(String network) {
            // "ks" and "csj" each get a new loader of their own; any other network is skipped.
            return "ks".equals(network) ? new RewardVideoPosition() : "csj".equals(network) ? new RewardVideoLoader() : null;
        }

        @Override
        public void onFail(String message) {
            listener.onFail(message);
        }

        @Override
        public void onExposure(String network) {
            // The show is counted against the current slot before the caller hears of it.
            shown();
            listener.onExposure(network);
        }

        @Override
        public void onClose() {
            listener.onClose();
        }

        @Override
        public void onRewardVideoCached(RewardPosition rewardPosition) {
            listener.onRewardVideoCached(rewardPosition);
        }

        @Override
        public void onRewardVerify() {
            listener.onRewardVerify();
        }

        @Override
        public void onSkippedVideo() {
            listener.onSkippedVideo();
        }

        @Override
        public void getSDKID(Integer sdkId, String name) {
            listener.getSDKID(sdkId, name);
        }

        @Override
        public void onClick() {
            listener.onClick();
        }
    }
}
