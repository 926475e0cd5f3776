/*
 * Plays the goods video from the ad's goods on a SurfaceView. Once the player is ready, it starts
 * a CountdownTimer that runs a MallCountdownTask every 200 ms with the video's length in seconds
 * and the goods' warn second. onPlayFinished releases the player, and onDestroy stops the timer,
 * detaches the surface and releases the player. openBuyUrl hands a URL to whichever app handles
 * ACTION_VIEW.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.meltara.speech.landing.MallBuyClickListener;
import com.meltara.speech.landing.MallCountdownTask;
import com.meltara.speech.lifecycle.ActivityTracker;
import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.support.ImageLoaders;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerComponent;

import java.math.BigDecimal;

/**
 * The mall landing page: the goods video with the seconds it has left; from the goods' warn line
 * on, the buy action and the goods tip show.
 */
public class SpeechVoiceMallLandingActivity extends VoiceBaseActivity {
    public VideoPlayer videoPlayer;
    public TextView countdownText;
    public View tipView;
    public View actionView;
    public CountdownTimer countdownTimer;
    public SingleAdDetailResult adDetail;
    public SurfaceView playerView;

    public static void openBuyUrl(Context context, String url) {
        // Uri.parse accepts any string. If no app can view the result, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.register(this);
        setContentView(R.layout.xlx_voice_activity_mall_landing);
        adDetail = getIntent().getParcelableExtra("data");
        // The ad must carry goods, because every goods read below, from the tip to the video path,
        // goes through this reference.
        final AdvertGoodsInfo goods = adDetail.advertGoods;
        playerView = findViewById(R.id.xlx_voice_player_view);
        countdownText = findViewById(R.id.xlx_voice_mall_countdown);
        tipView = findViewById(R.id.xlx_voice_mall_tip);
        actionView = findViewById(R.id.xlx_voice_mall_action);
        ((TextView) tipView).setText(goods.getTip());
        ((TextView) findViewById(R.id.xlx_voice_mall_goods_name)).setText(goods.getGoodsName());
        ImageLoaders.getImageLoader().loadImage(this, goods.getGoodPic(), (ImageView) findViewById(R.id.xlx_voice_mall_goods_pic));
        findViewById(R.id.xlx_voice_mall_buy).setOnClickListener(new MallBuyClickListener(this, goods));

        final VideoPlayerComponent player = new VideoPlayerComponent(this);
        videoPlayer = player;
        // The surface is attached before playback so that decoded frames have somewhere to draw.
        player.exoPlayer.setVideoSurfaceHolder(playerView.getHolder());
        // The countdown starts once the video is ready and its length known.
        player.exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // STATE_READY can arrive again after buffering or seeking, and the null check
                // keeps it to a single timer.
                if (playbackState == Player.STATE_READY && countdownTimer == null) {
                    // The duration is in milliseconds; dividing by 1000 to three places with
                    // half-up rounding gives seconds, so 15250 ms becomes 15.250.
                    BigDecimal total = new BigDecimal(player.exoPlayer.getDuration()).divide(new BigDecimal(1000), 3, BigDecimal.ROUND_HALF_UP);
                    countdownTimer = new CountdownTimer(new MallCountdownTask(SpeechVoiceMallLandingActivity.this,
                            total, new BigDecimal(goods.getWarnSecond())));
                    countdownTimer.start();
                }
            }
        });
        // The source is set, then the player is prepared, then play is called; nothing loads until
        // prepare.
        player.exoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(player.dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(goods.getVideoPath())));
        player.exoPlayer.prepare();
        player.exoPlayer.play();
    }

    /** The video has played out: the player is no longer needed. */
    public void onPlayFinished() {
        ((VideoPlayerComponent) videoPlayer).release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only if the video reached READY. Stopping it drops its pending post, so
        // the task no longer runs against this destroyed page.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        ((VideoPlayerComponent) videoPlayer).exoPlayer.clearVideoSurfaceHolder(playerView.getHolder());
        ((VideoPlayerComponent) videoPlayer).release();
    }

    /** Runs its task on the main thread now and every PERIOD ms after, until stopped. */
    public static class CountdownTimer implements Runnable {
        /**
         * With 200 ms between runs, the task runs five times a second.
         */
        public static final long PERIOD = 200;
        /**
         * Posts go to the main looper, so every run after the first is on the UI thread; the first
         * run happens on whichever thread called start.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final Runnable task;
        public boolean running;

        public CountdownTimer(Runnable task) {
            this.task = task;
        }

        public void start() {
            running = true;
            // The first run happens at once, inside this call, rather than after a delay.
            run();
        }

        public void stop() {
            running = false;
            // Removing callbacks drops a run that is already posted, and setting running to false
            // stops a run in progress from posting again.
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (running) {
                task.run();
                // The flag is checked again because the task itself may call stop; without this
                // check, a stopped timer would post itself once more.
                if (running) {
                    handler.postDelayed(this, PERIOD);
                }
            }
        }
    }
}
