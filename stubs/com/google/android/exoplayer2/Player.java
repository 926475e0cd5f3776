// Stand-in for the media player library's player states and listener.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface Listener {
        void onPlaybackStateChanged(int playbackState);
    }
}
