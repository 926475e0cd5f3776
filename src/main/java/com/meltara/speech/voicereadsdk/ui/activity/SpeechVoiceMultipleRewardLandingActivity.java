/*
 * Extends RewardLandingActivity with this page's layout, its close and download listeners, and
 * step handling. An install fills the progress bar and sets step 1. A reward sets step 3 and shows
 * a RewardDialog, which a RewardDismissTask receives 1500 ms later. showRewardPage opens the
 * single reward page with the ad and records that it was shown. RewardPresenter fades in the
 * reward view and keeps the reward for getRewardResult.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.dialog.RewardDialog;
import com.meltara.speech.landing.QuitClickListener;
import com.meltara.speech.landing.RewardCountAnimationListener;
import com.meltara.speech.landing.RewardDismissTask;
import com.meltara.speech.landing.RewardLandingActivity;
import com.meltara.speech.landing.RewardStartClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.RewardInfo;

/**
 * The multi-reward landing page: the app's introduction, then its three steps (download and
 * install, experience, reward) with the download button.
 */
public class SpeechVoiceMultipleRewardLandingActivity extends RewardLandingActivity {
    public TextView rewardCountView;
    public final RewardPresenter rewardPresenter = new RewardPresenter();
    public RewardInfo rewardResult;
    public boolean rewardShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_landing);
        // bindViews comes first because the listeners below go on closeImage and downloadButton.
        bindViews();
        rewardCountView = (TextView) findViewById(R.id.xlx_voice_tv_reward_count);
        closeImage.setOnClickListener(new QuitClickListener(this));
        downloadButton.setOnClickListener(new RewardStartClickListener(this));
    }

    /**
     * A session already under way (finished, installed or downloaded) opens on its steps; a new
     * one shows the introduction with the glitter and the hint first.
     */
    @Override
    public void bindPageInfo(ExperienceAdvertPageInfo pageInfo) {
        // Any one of the three session states skips the introduction. Either way, the base class
        // binds the page info after this choice.
        if (mExperienceFinished || mTaskCallback.hasLaunchIntent() || mTaskCallback.isDownloadComplete()) {
            initPage();
        } else {
            showGlitterAndHint();
        }
        super.bindPageInfo(pageInfo);
    }

    @Override
    public void startExperience() {
        // The progress animation is skipped when an animator already exists or when the page is
        // scrolled away from the top.
        if (progressAnimator == null && scrollView.getScrollY() == 0) {
            startProgressAnimation();
        }
        super.startExperience();
    }

    @Override
    public RewardDialog createRewardDialog() {
        RewardDialog dialog = super.createRewardDialog();
        // Quitting from the dialog leaves the page, and the dialog is also kept as closeDialog.
        dialog.quitListener = v -> leave();
        closeDialog = dialog;
        return dialog;
    }

    @Override
    public void onPackageInstalled(String packageName) {
        // An installed package means the download is over, so its state is reset and the bar is
        // shown full.
        onDownloadReset();
        progressView.setProgress(100);
        setStep(1);
    }

    @Override
    public void onDownloadProgress(int percent) {
        progressView.setProgress(percent);
    }

    @Override
    public void onReward(RewardInfo reward) {
        setStep(3);
        RewardDialog dialog = new RewardDialog(this, mAdvertDetails.getAdName(), mAdvertDetails.getIconUrl(), getAdvertInfo().getRewardInfo());
        dialog.detail = reward;
        dialog.show();
        // After 1500 ms, the dismiss task gets the dialog through the page's handler, on that
        // handler's thread.
        handler.postDelayed(new RewardDismissTask(this, dialog), 1500);
    }

    @Override
    public int getCountdownMax() {
        // The maximum is a length in pixels: 105 dp converted for the screen's density.
        return getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_105);
    }

    public RewardInfo getRewardResult() {
        return rewardResult;
    }

    /** Opens the reward page, which grants the reward and offers the next ad. */
    public void showRewardPage() {
        rewardShown = true;
        Intent intent = new Intent(this, SpeechVoiceMultipleRewardSingleActivity.class);
        intent.putExtra("data", adDetail);
        startActivity(intent);
    }

    public boolean hasShownReward() {
        return rewardShown;
    }

    public class RewardPresenter {
        /** Fades the reward view in; the count-up follows it. */
        public void showReward(RewardInfo detail, TextView countView) {
            rewardResult = detail;
            // The count starts at 0 while the view fades from transparent to opaque over 400 ms,
            // and RewardCountAnimationListener receives the animation's events.
            countView.setText("0");
            rewardView.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(rewardView, "alpha", 0f, 1f).setDuration(400);
            animator.addListener(new RewardCountAnimationListener(SpeechVoiceMultipleRewardLandingActivity.this));
            // The animator is kept on the reward view so that it can be reached after this method
            // returns.
            rewardView.rewardAnimator = animator;
            animator.start();
        }
    }
}
