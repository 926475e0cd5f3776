// Stand-in for the GDT ad SDK (com.qq.e): loads native express ads for a slot this network has
// (stubs/adnetworks/slots.txt); any other slot, or a load before init, fails through onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import adnetworks.Network;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError error);

        void onADOpenOverlay(NativeExpressADView view);
    }

    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The download-confirm policy and the video option are ignored here. The GDT SDK applies them
     * to the ads it loads.
     */
    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD(int count) {
        String[] slot = Network.slot("gdt", posId);
        Network.after(this, 100, () -> {
            if (!Network.started("gdt")) {
                listener.onNoAD(new AdError(2003, "sdk not initialised"));
            } else if (slot == null || slot[0].equals("reward")) {
                listener.onNoAD(new AdError(5004, "no express ad for posId " + posId));
            } else {
                List<NativeExpressADView> views = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    views.add(new NativeExpressADView(context, size, posId, slot, listener));
                }
                listener.onADLoaded(views);
            }
        });
    }
}
