// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): loads a reward video for a slot this
// network has (stubs/adnetworks/slots.txt), then reports it cached; any other slot, or a load
// before init, fails through onError.
package com.bytedance.sdk.openadsdk;

import adnetworks.Network;

public class TTAdNative {
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        String[] slot = Network.slot("csj", adSlot.codeId);
        Network.after(this, 100, () -> {
            if (!Network.started("csj")) {
                listener.onError(40000, "sdk not initialised");
            } else if (slot == null || !slot[0].equals("reward")) {
                listener.onError(20001, "no reward video ad for code " + adSlot.codeId);
            } else {
                TTRewardVideoAd ad = new TTRewardVideoAd(adSlot.codeId, slot);
                listener.onRewardVideoAdLoad(ad);
                Network.after(this, 300, () -> {
                    listener.onRewardVideoCached();
                    listener.onRewardVideoCached(ad);
                });
            }
        });
    }
}
