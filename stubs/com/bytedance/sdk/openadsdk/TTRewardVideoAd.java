// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a loaded reward video (type 0, a
// plain video), shown on the shared video page (stubs/adnetworks/VideoPage.java).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adnetworks.VideoPage;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private final String codeId;
    private final String[] slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId, String[] slot) {
        this.codeId = codeId;
        this.slot = slot;
    }

    public int getRewardVideoAdType() {
        return 0;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        VideoPage.show(activity, codeId, Long.parseLong(slot[1]), new VideoPage.Events() {
            public void start() {
                listener.onAdShow();
            }

            public void error() {
                listener.onVideoError();
            }

            public void click() {
                listener.onAdVideoBarClick();
            }

            public void skip(long playedMs) {
                listener.onSkippedVideo();
            }

            public void reward() {
                listener.onRewardVerify(true, Integer.parseInt(slot[2]), slot[3], 0, "");
            }

            public void end() {
                listener.onVideoComplete();
            }

            public void close() {
                listener.onAdClose();
            }
        });
    }
}
