/*
 * Wraps one ExoPlayer and a default data source factory. Callers build media sources on the
 * factory and drive exoPlayer directly, and release frees the player.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.app.Activity;
import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

/**
 * The video player of a page, on the media player library.
 */
public class VideoPlayerComponent implements VideoPlayer {
    public final Context context;
    public final ExoPlayer exoPlayer;
    public final DataSource.Factory dataSourceFactory;
    public AspectRatioFrameLayout aspectRatioFrameLayout;

    public VideoPlayerComponent(Activity activity) {
        // The application context is used so that neither the player nor the factory keeps a
        // reference to the Activity that built them.
        context = activity.getApplicationContext();
        exoPlayer = new ExoPlayer(context);
        dataSourceFactory = new DefaultDataSource.Factory(context);
    }

    public void release() {
        exoPlayer.release();
    }
}
