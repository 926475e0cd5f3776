// Stand-in for the media player library's player (a renderer, not rebuilt). It decodes and draws
// nothing: prepare makes the item ready, play runs its clock for the media's length (the system
// property media.duration.ms, default 2000) and then reports ended; the position follows the
// clock and stops while paused. Listeners hear the states on the main thread.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExoPlayer implements Player {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable end = this::end;
    private MediaItem item;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long position;
    private long startedAt = -1;
    private float volume = 1f;
    private SurfaceHolder surface;

    public ExoPlayer(Context context) {
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setMediaItem(MediaItem mediaItem) {
        stop();
        item = mediaItem;
        position = 0;
    }

    public void setMediaSource(MediaSource source) {
        setMediaItem(source.mediaItem);
    }

    public void prepare() {
        if (item != null && state == STATE_IDLE) {
            // The library's player passes through a buffering state before ready. This stub goes
            // straight from idle to ready.
            setState(STATE_READY);
            if (playWhenReady) {
                run();
            }
        }
    }

    public void play() {
        playWhenReady = true;
        if (state == STATE_READY) {
            run();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (startedAt >= 0) {
            position = getCurrentPosition();
            startedAt = -1;
            main.removeCallbacks(end);
        }
    }

    /**
     * Unlike the library's stop, this one also clears playWhenReady (through pause). It moves to
     * idle without telling the listeners.
     */
    public void stop() {
        pause();
        state = STATE_IDLE;
    }

    public void release() {
        stop();
        listeners.clear();
        surface = null;
    }

    /**
     * The library's player reports an unknown duration until the media is prepared. This stub
     * always returns the property, or 2000 when it is unset.
     */
    public long getDuration() {
        return Long.getLong("media.duration.ms", 2000);
    }

    public long getCurrentPosition() {
        long now = startedAt < 0 ? position : position + SystemClock.uptimeMillis() - startedAt;
        return Math.min(now, getDuration());
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surface = holder;
    }

    public void clearVideoSurfaceHolder(SurfaceHolder holder) {
        if (surface == holder) {
            surface = null;
        }
    }

    private void run() {
        if (startedAt < 0) {
            startedAt = SystemClock.uptimeMillis();
            main.postDelayed(end, getDuration() - position);
        }
    }

    private void end() {
        position = getDuration();
        startedAt = -1;
        playWhenReady = false;
        setState(STATE_ENDED);
    }

    private void setState(int newState) {
        state = newState;
        main.post(() -> {
            for (Listener listener : listeners) {
                listener.onPlaybackStateChanged(newState);
            }
        });
    }
}
