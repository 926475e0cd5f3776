/*
 * Wraps an ad SDK as a plugin. It starts the SDK when the application starts, shows the splash ad
 * through SplashActivity, and offers bridge methods for interstitial, banner and reward-video ads.
 * Each ad method parses its JSON into a params model, starts loading, and replies 0 to the caller
 * at once. After that, every SDK callback is forwarded through sendEvent with the ad kind, the
 * callback name and a text payload. All banners live in one inflated FrameLayout whose generated
 * id is kept in bannerViewId, so later calls find, move or remove that same view.
 */
package com.lt.plugin.qb;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lt.plugin.BasePlugin;
import com.lt.plugin.BaseSplashActivity;
import com.lt.plugin.EventListener;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.PluginBridge;
import com.lt.plugin.PluginHost;
import com.lt.plugin.PluginJson;
import com.lt.plugin.SplashPlugin;
import com.lt.plugin.qb.model.BannerParams;
import com.lt.plugin.qb.model.InteractionParams;
import com.lt.plugin.qb.model.RewardVideoParams;
import com.tb.mob.RewardPosition;
import com.tb.mob.TbManager;
import com.tb.mob.config.TbBannerConfig;
import com.tb.mob.config.TbInitConfig;
import com.tb.mob.config.TbInteractionConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.utils.RequestPermission;

import org.json.JSONObject;

public class Qb extends BasePlugin implements IPluginApplicationInit, SplashPlugin {
    /**
     * Generated by the first banner call and reused after that; 0 means no id has been assigned
     * yet.
     */
    private int bannerViewId;

    @Override
    public void init(Application application) {
        String app = application.getString(R.string.p_qb_appid);
        // Nothing records whether start-up succeeded; a failure is only logged.
        TbManager.init(application, new TbInitConfig.Builder()
                .appId(app)
                .initAgain(true)
                .directDownload(false)
                .supportMultiProcess(false)
                .build(), new TbManager.IsInitListener() {
            @Override
            public void onFail(String message) {
                Log.e("YM/qb", "IsInitListener.onFail " + message);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public void requestPermissionIfNecessary(JSONObject data, PluginHost host, EventListener listener) {
        // Replies 0 at once, without waiting for the permission outcome.
        RequestPermission.RequestPermissionIfNecessary(host);
        PluginBridge.reply(0, "", listener);
    }

    public void interaction(JSONObject data, PluginHost host, final EventListener listener) {
        // If the params do not parse, the call ends with no reply.
        final InteractionParams params = PluginJson.parse(data.toString(), InteractionParams.class);
        if (params == null) {
            return;
        }
        TbManager.loadInteraction(new TbInteractionConfig.Builder()
                        .codeId(params.codeId)
                        .channelNum(params.channelNum)
                        .channelVersion(params.channelVersion)
                        .viewWidth(params.viewWidth)
                        .build(),
                host, new TbManager.IInteractionLoadListener() {
                    @Override
                    public void getSDKID(Integer sdkId, String name) {
                        // The SDK id and name are joined with a colon; for example sdkId 3 with
                        // name x gives "3:x".
                        sendEvent("Interaction", "getSDKID", sdkId + ":" + name);
                    }

                    @Override
                    public void onFail(String message) {
                        sendEvent("Interaction", "onFail", message);
                    }

                    @Override
                    public void onDismiss() {
                        sendEvent("Interaction", "onDismiss", "");
                    }

                    @Override
                    public void onClicked() {
                        sendEvent("Interaction", "onClicked", "");
                    }

                    @Override
                    public void onExposure() {
                        sendEvent("Interaction", "onExposure", "");
                    }

                    @Override
                    public void onVideoReady() {
                        sendEvent("Interaction", "onVideoReady", "");
                    }

                    @Override
                    public void onVideoComplete() {
                        sendEvent("Interaction", "onVideoComplete", "");
                    }
                });
        // This reply means loading has started, not that the ad was shown; results arrive later as
        // Interaction events.
        PluginBridge.reply(0, "", listener);
    }

    public void banner(JSONObject data, PluginHost host, final EventListener listener) {
        BannerParams params = PluginJson.parse(data.toString(), BannerParams.class);
        if (params == null) {
            return;
        }
        // Any bottom key forces top to -1, so showBanner anchors the banner to the bottom even
        // when top is also given.
        if (data.has("bottom")) {
            params.top = -1;
        }
        // The id is created before the remove branch, so removing and showing look up the same
        // view.
        if (bannerViewId <= 0) {
            bannerViewId = PluginBridge.generateId();
        }
        // Removing replies 0 even when no banner exists, and sends onDismiss only when a view was
        // actually removed.
        if (params.remove) {
            ViewGroup container = host.getContainer();
            if (container != null) {
                View bannerView = container.findViewById(bannerViewId);
                if (bannerView != null) {
                    container.removeView(bannerView);
                    sendEvent("Banner", "onDismiss", "");
                }
            }
            PluginBridge.reply(0, "", listener);
            return;
        }
        showBanner(host, params, listener);
    }

    private void showBanner(final PluginHost host, BannerParams params, final EventListener listener) {
        final ViewGroup container = host.getContainer();
        // With no container, nothing is loaded and the caller gets no reply.
        if (container == null) {
            return;
        }
        FrameLayout bannerGroup = container.findViewById(bannerViewId);
        FrameLayout.LayoutParams layoutParams;
        // The first show inflates the group, centred horizontally. A later show detaches the
        // existing group and reuses its layout params, so the group comes back only on exposure.
        if (bannerGroup == null) {
            bannerGroup = (FrameLayout) View.inflate(host, R.layout.plg_general_native, null);
            bannerGroup.setId(bannerViewId);
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            container.removeView(bannerGroup);
            layoutParams = (FrameLayout.LayoutParams) bannerGroup.getLayoutParams();
        }
        // A top of 0 or more is a top margin in dp, with no bottom margin. A negative top anchors
        // the banner to the bottom and clamps a negative bottom to 0; for example, bottom -10
        // gives a 0 px margin.
        if (params.top >= 0) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = PluginJson.dpToPx(host, params.top);
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = PluginJson.dpToPx(host, Math.max(params.bottom, 0));
        }
        // This replaces the topMargin set above. A non-negative top keeps its dp value and a
        // negative top gives 0; for example top 20 gives 20 dp, and a bottom-anchored banner gets
        // a top margin of 0.
        layoutParams.topMargin = PluginJson.dpToPx(host, Math.max(params.top, 0));
        final ViewGroup finalGroup = bannerGroup;
        final FrameLayout.LayoutParams finalParams = layoutParams;

        // The group is given to the SDK as its container while still detached; it joins the
        // activity's container only in onExposure.
        TbManager.loadBanner(new TbBannerConfig.Builder()
                        .codeId(params.codeId)
                        .channelNum(params.channelNum)
                        .channelVersion(params.channelVersion)
                        .viewWidth(params.viewWidth)
                        .container(bannerGroup)

                        .build(),
                host, new TbManager.IBannerLoadListener() {
                    @Override
                    public void onFail(String message) {
                        sendEvent("Banner", "onFail", message);
                    }

                    @Override
                    public void onDismiss() {
                        // Dismissal detaches the group, but bannerViewId is kept for the next
                        // show.
                        container.removeView(finalGroup);
                        sendEvent("Banner", "onDismiss", "");
                    }

                    @Override
                    public void onClicked() {
                        sendEvent("Banner", "onClicked", "");
                    }

                    @Override
                    public void onExposure() {
                        // The lookup stops the group being added twice if exposure fires more than
                        // once.
                        if (container.findViewById(bannerViewId) == null) {
                            container.addView(finalGroup, finalParams);
                        }
                        sendEvent("Banner", "onExposure", "");
                    }
                });
        PluginBridge.reply(0, "", listener);
    }

    public void rewardVideo(JSONObject data, PluginHost host, final EventListener listener) {
        final RewardVideoParams params = PluginJson.parse(data.toString(), RewardVideoParams.class);
        if (params == null) {
            return;
        }

        // Orientation 0 selects vertical video; any other value selects horizontal.
        TbManager.loadRewardVideo(new TbRewardVideoConfig.Builder()
                        .codeId(params.codeId)
                        .userId(params.userId)
                        .channelNum(params.channelNum)
                        .channelVersion(params.channelVersion)
                        .callExtraData(params.extraData)
                        .orientation(params.orientation == 0 ?
                                TbManager.Orientation.VIDEO_VERTICAL : TbManager.Orientation.VIDEO_HORIZONTAL)
                        .playNow(true)
                        .build(),
                host, new TbManager.IRewardVideoLoadListener() {

                    @Override
                    public void onFail(String message) {
                        sendEvent("RewardVideo", "onFail", message);
                    }

                    @Override
                    public void onExposure(String platform) {
                        sendEvent("RewardVideo", "onExposure", platform);
                    }

                    @Override
                    public void onClose() {
                        sendEvent("RewardVideo", "onClose", "");
                    }

                    @Override
                    public void onRewardVideoCached(RewardPosition rewardPosition) {
                        // The RewardPosition is not forwarded, so the event payload is empty.
                        sendEvent("RewardVideo", "onRewardVideoCached", "");
                    }

                    @Override
                    public void onRewardVerify() {
                        sendEvent("RewardVideo", "onRewardVerify", "");
                    }

                    @Override
                    public void onSkippedVideo() {
                        sendEvent("RewardVideo", "onSkippedVideo", "");
                    }

                    @Override
                    public void getSDKID(Integer sdkId, String name) {
                        sendEvent("RewardVideo", "getSDKID", sdkId + ":" + name);
                    }

                    @Override
                    public void onClick() {
                        sendEvent("RewardVideo", "onClick", "");
                    }

                });
        PluginBridge.reply(0, "", listener);
    }

    @Override
    public boolean showSplash(PluginHost host) {
        // An empty splash unit id returns false and starts no activity.
        String unitId = host.getString(R.string.p_qb_splash_uid);
        if (TextUtils.isEmpty(unitId)) {
            return false;
        }
        // Passes the bottom flag from resources, 5000 and the unit id to BaseSplashActivity.start,
        // which starts SplashActivity.
        BaseSplashActivity.start(host, SplashActivity.class, host.getResources().getBoolean(R.bool.p_qb_bottom), 5000, unitId);
        return true;
    }

}
