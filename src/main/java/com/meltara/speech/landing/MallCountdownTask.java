/*
 * Runs on each tick of the mall landing page's countdown and reads the video player's position to
 * drive the UI. It shows the seconds left and reveals the action and tip views once the warning
 * line is passed. At the total duration it stops the timer, hides the countdown and reports that
 * playback has finished.
 */
package com.meltara.speech.landing;

import android.view.View;

import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerComponent;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallLandingActivity;

import java.math.BigDecimal;

/**
 * 落地页倒计时更新器
 */
public class MallCountdownTask implements Runnable {

    /**
     * 父级落地页
     */
    public final SpeechVoiceMallLandingActivity activity;

    /**
     * 总时长
     */
    public final BigDecimal totalDuration;

    /**
     * 警告线
     */
    public final BigDecimal warnDuration;

    public MallCountdownTask(SpeechVoiceMallLandingActivity activity, BigDecimal totalDuration, BigDecimal warnDuration) {
        this.activity = activity;
        this.totalDuration = totalDuration;
        this.warnDuration = warnDuration;
    }


    @Override
    public void run() {
        // Converts the player position from milliseconds to seconds with three decimals, rounded
        // half up. For example, 12345 ms becomes 12.345.
        BigDecimal currentPositionSecond = new BigDecimal(((VideoPlayerComponent) activity.videoPlayer).exoPlayer.getCurrentPosition()).divide(new BigDecimal(1000), 3, BigDecimal.ROUND_HALF_UP);
        // intValue truncates toward zero. With a total of 15, 15 - 12.345 = 2.655, so the label
        // shows "2S". A small overshoot such as -0.4 shows "0S".
        int leftTime = this.totalDuration.subtract(currentPositionSecond).intValue();
        activity.countdownText.setText(leftTime + "S");

        // This check comes after the label update, so the last tick writes the text and then hides
        // it. Once the end is reached the warning branch is skipped.
        if (currentPositionSecond.compareTo(this.totalDuration) >= 0) {
            activity.countdownTimer.stop();
            activity.tipView.setVisibility(View.GONE);
            activity.countdownText.setVisibility(View.GONE);
            activity.actionView.setVisibility(View.VISIBLE);
            activity.onPlayFinished();
        } else if (currentPositionSecond.compareTo(this.warnDuration) >= 0) {
            activity.actionView.setVisibility(View.VISIBLE);
            activity.tipView.setVisibility(View.VISIBLE);
        }
    }
}
