/*
 * Full-screen video over page. initData builds the ExoPlayer-backed VideoPlayerComponent, prepares
 * the ad's video when a URL exists, and subscribes to install events for the ad's package.
 * initListener fills the bottom app card, wires the mute toggle and gives the presenter a
 * countdown step followed by a page-jump step. onPageReady attaches the player to the surface and
 * the aspect-ratio frame. onDestroy detaches and releases the player and drops the install
 * listener.
 */
package com.meltara.speech.overpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.meltara.speech.animation.PageJumpStep;
import com.meltara.speech.content.page.PageContent;
import com.meltara.speech.countdown.CountDownStep;
import com.meltara.speech.network.ReportClient;
import com.meltara.speech.support.AppInstallTask;
import com.meltara.speech.support.ErrorReporter;
import com.meltara.speech.support.ImageLoaders;
import com.meltara.speech.support.ScreenUtils;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerComponent;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import java.util.ArrayList;
import java.util.Collections;

public abstract class VideoOverPageActivity extends OverPageActivity {

    public VideoPlayer videoPlayer;
    public AppInstallTask installTask;
    public AppInstallTask.InstallCallback installCallback;
    public PageContent pageContent;

    public ImageView appIcon;
    public TextView appName;
    public TextView appDesc;
    public SurfaceView playerView;
    public AspectRatioFrameLayout ratioFrame;
    public CheckBox muteCheckBox;
    public TextView countDown;
    public TextView countDownClose;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes setup in the reverse order. The listener added in initData is removed, and the
        // surface holder set in onPageReady is cleared before the component is released.
        installTask.removeListener(installCallback);
        ((VideoPlayerComponent) videoPlayer).exoPlayer.clearVideoSurfaceHolder(playerView.getHolder());
        ((VideoPlayerComponent) videoPlayer).release();
    }

    @Override
    public void initView() {
        appIcon = findViewById(R.id.xlx_voice_bottom_app_icon);
        appName = findViewById(R.id.xlx_voice_tv_bottom_app_name);
        appDesc = findViewById(R.id.xlx_voice_tv_bottom_app_desc);
        playerView = findViewById(R.id.xlx_voice_player_view);
        ratioFrame = findViewById(R.id.xlx_voice_ratio_frame);
        muteCheckBox = findViewById(R.id.xlx_voice_cb_mute);
        countDown = findViewById(R.id.xlx_voice_tv_count_down);
        countDownClose = findViewById(R.id.xlx_voice_tv_count_down_close);
    }

    @Override
    public void initListener() {
        // The super call either starts the over-page request or synchronously delivers a held
        // result to onOverPageResult. So pageContent may already be set before the views below are
        // filled.
        super.initListener();

        appName.setText(adDetail.adName);
        appDesc.setText(adDetail.adContent);
        ImageLoaders.getImageLoader()
                .loadImage(this, adDetail.iconUrl, appIcon);
        // The label starts as landingBackShow.downloadText. VideoInstallCallback replaces it once
        // the package installs.
        setButtonText(adDetail.landingBackShow.downloadText);

        muteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // checked means muted
                ((VideoPlayerComponent) videoPlayer).exoPlayer.setVolume(isChecked ? 0.0F : 1.0F);

                // Reports control_type 0 when muting and 1 when unmuting, the inverse of the
                // checkbox state.
                ReportClient.reportEventWithObject("voice_control_click", Collections.singletonMap("control_type", isChecked ? 0 : 1));
            }
        });


        // Both tip strings stay empty when voicePlayTips is absent. Otherwise the getters' results
        // are passed unchanged.
        String tips = "";
        String tipsBold = "";
        if (adDetail.voicePlayTips != null) {
            tips = adDetail.voicePlayTips.getTips();
        }
        if (adDetail.voicePlayTips != null) {
            tipsBold = adDetail.voicePlayTips.getTipsBold();
        }
        int playFirstShowCloseTime = adDetail.playFirstShowCloseTime;
        int playFirstShowClose = adDetail.playFirstShowClose;
        // A fresh list replaces any earlier steps. The countdown step gets the timer views, the
        // mute box, the tips, the first-close settings, the player and the intro's show type, and
        // a step that jumps to the ad page follows it.
        presenter.steps = new ArrayList<>();
        presenter.steps.add(new CountDownStep(countDown
                , countDownClose
                , muteCheckBox
                , tips
                , tipsBold
                , playFirstShowClose
                , playFirstShowCloseTime
                , videoPlayer
                , adDetail.advertVideoIntroduce.getShowType()));
        presenter.steps.add(new PageJumpStep(this, this, adDetail));
        presenter.proceed();
    }

    @Override
    public void initData() {
        videoPlayer = new VideoPlayerComponent(this);
        // Without a video URL, no media source is set and the player is not prepared. The error is
        // reported instead, and the install setup below still runs.
        if (!TextUtils.isEmpty(adDetail.advertVideoIntroduce.getVideoUrl())) {
            VideoPlayerComponent component = (VideoPlayerComponent) videoPlayer;
            component.exoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(component.dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(adDetail.advertVideoIntroduce.getVideoUrl())));
            component.exoPlayer.prepare();
        } else {
            ErrorReporter.Holder.INSTANCE.reportVideoError();
        }
        // The task is looked up by ad id, log id and package name. The callback is kept in a field
        // so onDestroy can remove the same instance.
        installTask = AppInstallTask.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        installCallback = new VideoInstallCallback(this);
        installTask.addListener(installCallback);
    }

    /**
     * Binding happens here rather than in initData because the surface and frame views are found
     * in initView.
     */
    @Override
    public void onPageReady() {
        ((VideoPlayerComponent) videoPlayer).exoPlayer.setVideoSurfaceHolder(playerView.getHolder());
        ((VideoPlayerComponent) videoPlayer).aspectRatioFrameLayout = ratioFrame;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Full screen and keep-screen-on are applied before super.onCreate, so they are in place
        // before the base class builds the page.
        ScreenUtils.setFullScreen(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onOverPageResult(OverPageResult result) {
        // Called with either the held overPage or the result OverPageCallback receives, so the
        // content follows whichever result arrives.
        pageContent = createPageContent(result);
    }

    /**
     * Called for the initial download label in initListener and again by VideoInstallCallback
     * after installation.
     */
    public abstract void setButtonText(String buttonMsg);

    public abstract PageContent createPageContent(OverPageResult result);
}
