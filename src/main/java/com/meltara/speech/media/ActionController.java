package com.meltara.speech.media;

import android.app.Activity;
import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.senduobus.EventBus;

/**
 * The page-bound voice player: plays a URL or an asset:/// file and tells its listener when the
 * voice ends. The page that registers it owns it; when that page unregisters, the voice stops. A
 * close-voice event on EventBus stops the shared player.
 */
public class ActionController implements Player.Listener, EventBus.Subscriber {
    public final ExoPlayer player;
    public ActionListener listener;
    public Activity page;

    public ActionController(Context context) {
        player = new ExoPlayer(context);
        player.addListener(this);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void play(String url) {
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.play();
    }

    public void stop() {
        player.stop();
    }

    public void register(Activity activity) {
        page = activity;
    }

    public void unregister(Activity activity) {
        if (page == activity) {
            page = null;
            listener = null;
            stop();
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED && listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof EventBusEntity && EventBusEntity.CLOSE_VOICE.equals(((EventBusEntity) event).type)) {
            stop();
        }
    }
}
