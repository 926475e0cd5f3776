/*
 * Drives one countdown step: start registers for player events, plays the video and ticks once a
 * second on a main-thread handler, redrawing the seconds left and the close button. The done flag
 * gates the exit, so finish moves the chain on only the first time, whether from the close button
 * once closable or from the video's end on showType 1. pause and resume stop and restart both the
 * video and the ticks, and cancel marks the step done without moving on.
 */
package com.meltara.speech.countdown;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.meltara.speech.step.Step;
import com.meltara.speech.step.StepChain;
import com.meltara.speech.support.TextHighlighter;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerComponent;

/**
 * The video introduce pages' countdown step. It plays the video and counts its seconds down beside
 * the tips. With showClose 1 the close button counts down showCloseTime seconds (while the page
 * runs) before it closes; otherwise it closes at once. Closing stops the video and moves on. When
 * the video ends, the full-screen page (showType 1) moves on by itself; the half-screen one waits
 * for the close.
 */
public class CountDownStep implements Step, Player.Listener {
    public final TextView countDown;
    public final TextView countDownClose;
    public final CheckBox muteBox;
    public final String tips;
    public final String tipsBold;
    public final int showClose;
    public final int showCloseTime;
    public final ExoPlayer player;
    public final int showType;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks(ticker) finds any pending tick and at most
     * one stays queued.
     */
    public final Runnable ticker = this::tick;
    public Step.Callback callback;
    /**
     * Counts ticks since start; only the close countdown uses it, so time spent paused does not
     * count toward showCloseTime.
     */
    public int seconds;
    public boolean closable;
    public boolean ended;
    public boolean done;

    public CountDownStep(TextView countDown, TextView countDownClose, CheckBox muteBox, String tips, String tipsBold,
                         int showClose, int showCloseTime, VideoPlayer videoPlayer, int showType) {
        this.countDown = countDown;
        this.countDownClose = countDownClose;
        this.muteBox = muteBox;
        this.tips = tips;
        this.tipsBold = tipsBold;
        this.showClose = showClose;
        this.showCloseTime = showCloseTime;
        this.player = ((VideoPlayerComponent) videoPlayer).exoPlayer;
        this.showType = showType;
    }

    @Override
    public void start(Step.Callback callback) {
        this.callback = callback;
        countDownClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closable) {
                    finish();
                }
            }
        });
        player.addListener(this);
        player.play();
        tick();
    }

    public void tick() {
        // Remaining time rounded up to whole seconds: a duration of 10000 ms at position 8200 ms
        // gives (1800 + 999) / 1000 = 2.
        long left = (player.getDuration() - player.getCurrentPosition() + 999) / 1000;
        TextHighlighter.highlight(countDown, tips + " " + left + "s", tipsBold, "#FFD400");
        // With showCloseTime 5 the button reads 5s on the first tick and becomes closable on the
        // sixth, when seconds has reached 5.
        int closeLeft = showClose == 1 ? showCloseTime - seconds : 0;
        closable = closeLeft <= 0;
        countDownClose.setText(closable ? "关闭" : closeLeft + "s");
        seconds++;
        handler.removeCallbacks(ticker);
        // Ticking stops only once the button is closable and no video time is left; otherwise the
        // next tick is queued.
        if (!closable || left > 0) {
            handler.postDelayed(ticker, 1000);
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // The done check keeps an end that arrives after finish or cancel from redrawing the views
        // or proceeding again.
        if (playbackState == Player.STATE_ENDED && !done) {
            ended = true;
            handler.removeCallbacks(ticker);
            muteBox.setVisibility(View.GONE);
            countDown.setText(tips);
            closable = true;
            countDownClose.setText("关闭");
            if (showType == 1) {
                finish();
            }
        }
    }

    public void finish() {
        if (!done) {
            done = true;
            handler.removeCallbacks(ticker);
            player.stop();
            ((StepChain) callback).proceed();
        }
    }

    @Override
    public void pause() {
        handler.removeCallbacks(ticker);
        player.pause();
    }

    @Override
    public void resume() {
        // After the end or a finish the video is not restarted; the next tick comes a second later
        // rather than at once.
        if (!done && !ended) {
            player.play();
            handler.removeCallbacks(ticker);
            handler.postDelayed(ticker, 1000);
        }
    }

    @Override
    public void cancel() {
        done = true;
        handler.removeCallbacks(ticker);
    }
}
