// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): loads a reward video for a slot this
// network has (stubs/adnetworks/slots.txt); an "empty" slot answers with no ad; any other slot fails
// through onError.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import adnetworks.Network;

public class KsLoadManager {
    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        String[] slot = Network.slot("ks", String.valueOf(scene.posId));
        Network.after(this, 100, () -> {
            if (slot != null && slot[0].equals("empty")) {
                listener.onRewardVideoAdLoad(Collections.<KsRewardVideoAd>emptyList());
                return;
            }
            if (slot == null || !slot[0].equals("reward")) {
                listener.onError(40003, "no reward video ad for posId " + scene.posId);
                return;
            }
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd(scene.posId, slot)));
        });
    }
}
