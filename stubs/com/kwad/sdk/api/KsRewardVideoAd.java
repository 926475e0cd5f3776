// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a loaded reward video; it can be shown once,
// on the shared video page (stubs/adnetworks/VideoPage.java).
package com.kwad.sdk.api;

import android.app.Activity;

import adnetworks.VideoPage;

public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playedMs);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int rewardStep, int extraRewardStepVerify);
    }

    private final long posId;
    private final String[] slot;
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd(long posId, String[] slot) {
        this.posId = posId;
        this.slot = slot;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The play config is ignored here, so its landscape and sound settings have no effect.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        VideoPage.show(activity, String.valueOf(posId), Long.parseLong(slot[1]), new VideoPage.Events() {
            public void start() {
                listener.onVideoPlayStart();
            }

            public void error() {
                listener.onVideoPlayError(1, -1004);
            }

            public void click() {
                listener.onAdClicked();
            }

            public void skip(long playedMs) {
                listener.onVideoSkipToEnd(playedMs);
            }

            public void reward() {
                listener.onRewardVerify();
            }

            public void end() {
                listener.onVideoPlayEnd();
            }

            public void close() {
                listener.onPageDismiss();
            }
        });
    }
}
