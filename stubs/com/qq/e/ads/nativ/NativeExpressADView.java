// Stand-in for the GDT ad SDK (com.qq.e): one native express ad, a view with the ad's text and a
// close button. render() renders it (an ad 0 dp wide can't render) and counts it shown; a video ad
// then plays for its slot's duration. A tap is a click; the close button closes it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import adnetworks.Network;

public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final boolean video;
    private final long durationMs;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, ADSize size, String posId, String[] slot, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.video = slot[0].equals("video");
        this.durationMs = Long.parseLong(slot[1]);
        this.listener = listener;
        setBackgroundColor(Color.rgb(255, 243, 196));
        TextView text = new TextView(context);
        text.setTextColor(Color.rgb(51, 51, 51));
        text.setText((video ? "Video ad " : "Ad ") + posId);
        text.setPadding(24, 24, 72, 24);
        addView(text);
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.BLACK);
        close.setOnClickListener(v -> close());
        addView(close, new LayoutParams(72, 72, Gravity.TOP | Gravity.END));
        setOnClickListener(v -> listener.onADClicked(this));
        if (size.width > 0) {
            setMinimumWidth(Math.round(size.width * context.getResources().getDisplayMetrics().density));
        }
    }

    /**
     * The listener is dropped here, so this view never asks for download confirmation. The GDT SDK
     * calls this listener before it starts an app download.
     */
    public void setDownloadConfirmListener(DownloadConfirmListener confirmListener) {
    }

    public AdData getBoundData() {
        return () -> video ? 2 : 1;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Unlike the GDT SDK, this view never pauses its video or opens a video page, so onVideoPause,
     * onVideoPageOpen and onVideoPageClose never fire.
     */
    public void render() {
        Network.after(this, 50, () -> {
            if (size.width == 0) {
                listener.onRenderFail(this);
                return;
            }
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
            if (!video || mediaListener == null) {
                return;
            }
            mediaListener.onVideoInit(this);
            if (durationMs <= 0) {
                mediaListener.onVideoError(this, new AdError(6001, "video can't play"));
                return;
            }
            mediaListener.onVideoLoading(this);
            mediaListener.onVideoCached(this);
            mediaListener.onVideoReady(this, durationMs);
            mediaListener.onVideoStart(this);
            Network.after(this, durationMs, () -> mediaListener.onVideoComplete(this));
        });
    }

    private void close() {
        Network.cancel(this);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        listener.onADClosed(this);
    }
}
