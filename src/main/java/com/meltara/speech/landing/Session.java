package com.meltara.speech.landing;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.meltara.speech.dialog.RewardDialog;
import com.meltara.speech.http.ApiError;
import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.lifecycle.ActivityTracker;
import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.network.VoiceApiClient;
import com.meltara.speech.service.VoiceApi;
import com.meltara.speech.support.AppInstallTask;
import com.meltara.speech.support.LogUtil;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertResult;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.RewardInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The app-experience session of the multi-reward landing page: the user downloads and installs the
 * ad's app, uses it for the seconds the server asks, then gets the reward. state is 0 when idle, 1
 * while downloading and 2 while the app is being experienced (screen on/off is reported only then).
 */
public abstract class Session extends VoiceBaseActivity implements AppInstallTask.InstallCallback {
    public AppInstallTask mTaskCallback;
    public ExperienceAdvertResult mAdvertDetails;
    public ExperienceAdvertPageInfo mExperienceAdvertInfo;
    public boolean mExperienceFinished;
    public ExperienceCallback experienceCallback;
    public int state;
    public SingleAdDetailResult adDetail;
    public Dialog closeDialog;
    public final ScreenStateReceiver screenReceiver = new ScreenStateReceiver(this);
    public final Handler sessionHandler = new Handler(Looper.getMainLooper());
    // Set when the app is launched, so the return to this page asks the server how long is left.
    public boolean checkOnResume;
    public int experienceSeconds;

    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onTimeOut(experienceSeconds);
        }
    };

    public final Runnable downloadWatcher = new Runnable() {
        @Override
        public void run() {
            if (state != 1) {
                return;
            }
            // The finished APK is installed by the download itself, or by the next tap.
            if (mTaskCallback.isDownloadComplete()) {
                state = 0;
                onDownloadProgress(100);
                return;
            }
            BaseDownloadTask task = mTaskCallback.fileStore.downloadTask;
            if (task != null && task.getSmallFileTotalBytes() > 0) {
                onDownloadProgress((int) (task.getSmallFileSoFarBytes() * 100L / task.getSmallFileTotalBytes()));
            }
            sessionHandler.postDelayed(this, 500);
        }
    };

    public abstract void onDownloadPaused();

    public abstract void onDownloadStarted();

    public abstract void bindPageInfo(ExperienceAdvertPageInfo pageInfo);

    public abstract RewardDialog createRewardDialog();

    /** The server granted the experience's reward. */
    public abstract void onReward(RewardInfo reward);

    public void onDownloadProgress(int percent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.register(this);
        adDetail = getIntent().getParcelableExtra("data");
        mTaskCallback = AppInstallTask.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        mTaskCallback.addListener(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
        api().getExperienceAdvert(params()).enqueue(new BaseCallback<ExperienceAdvertResult>() {
            @Override
            public void onSuccess(ExperienceAdvertResult result) {
                // An answer without the page's texts leaves the page as it is.
                if (result == null || result.pageInfo == null) {
                    return;
                }
                mAdvertDetails = result;
                mExperienceAdvertInfo = result.pageInfo;
                mExperienceFinished = result.finished;
                bindPageInfo(result.pageInfo);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (checkOnResume) {
            // Back from the app before the time-out: the server says how many seconds are left.
            checkOnResume = false;
            sessionHandler.removeCallbacks(timeoutTask);
            api().checkExperience(params()).enqueue(new StepCallback<ExperienceCheckResult>() {
                @Override
                public void onSuccess(ExperienceCheckResult result) {
                    if (result.getNeedSecond() > 0) {
                        onCheckResult(result);
                    } else {
                        onTimeOut(experienceSeconds);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sessionHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(screenReceiver);
        mTaskCallback.removeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The mission-continue page answers OK when the user keeps on with the experience.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            startExperience();
        }
    }

    public void onDownloadReset() {
    }

    public void onTimeOut(int delaySeconds) {
        state = 0;
        checkOnResume = false;
        api().getReward(params()).enqueue(new StepCallback<RewardInfo>() {
            @Override
            public void onSuccess(RewardInfo reward) {
                mExperienceFinished = true;
                onReward(reward);
            }
        });
    }

    public void onCheckResult(ExperienceCheckResult checkResult) {
        state = 0;
    }

    public void onError(String msg) {
        state = 0;
        LogUtil.show(msg);
    }

    public void startExperience() {
        performStepAction(false);
    }

    /**
     * Does what the experience needs next: open the installed app, install the downloaded APK,
     * or start the download. A tap on the step itself (fromUser) also pauses a running download.
     */
    public void performStepAction(boolean fromUser) {
        if (mExperienceFinished) {
            return;
        }
        if (mTaskCallback.hasLaunchIntent()) {
            api().startExperience(params()).enqueue(new StepCallback<ExperienceCheckResult>() {
                @Override
                public void onSuccess(ExperienceCheckResult result) {
                    state = 2;
                    checkOnResume = true;
                    experienceSeconds = result.getNeedSecond();
                    sessionHandler.removeCallbacks(timeoutTask);
                    sessionHandler.postDelayed(timeoutTask, experienceSeconds * 1000L);
                    mTaskCallback.launchApp();
                }
            });
        } else if (mTaskCallback.isDownloadComplete()) {
            state = 0;
            onDownloadStarted();
        } else if (state == 1) {
            if (fromUser) {
                state = 0;
                onDownloadPaused();
            }
        } else {
            state = 1;
            onDownloadReset();
            mTaskCallback.onDownloadClick(adDetail, true);
            sessionHandler.post(downloadWatcher);
        }
    }

    /**
     * Leaving before the reward: an installed app is offered to keep on (mission continue),
     * otherwise the task is offered to be kept for later (reserved).
     */
    public void leave() {
        if (mExperienceFinished) {
            finish();
            return;
        }
        Intent intent = new Intent(this, mTaskCallback.hasLaunchIntent()
                ? SpeechVoiceMultipleRewardMissionContinueActivity.class
                : SpeechVoiceMultipleRewardReservedActivity.class);
        intent.putExtra("data", adDetail);
        startActivityForResult(intent, 1);
    }

    public Dialog getCloseDialog() {
        if (closeDialog == null) {
            closeDialog = createRewardDialog();
        }
        return closeDialog;
    }

    public ExperienceAdvertResult getAdvertInfo() {
        return mAdvertDetails;
    }

    public ExperienceAdvertPageInfo getPageInfo() {
        return mExperienceAdvertInfo;
    }

    public ParamsBuilder params() {
        return params(adDetail);
    }

    /** The body of the experience and reward calls: the ad's tag and id. */
    public static ParamsBuilder params(SingleAdDetailResult ad) {
        Map<String, Object> map = new HashMap<>();
        map.put("tagId", ad.getTagId());
        map.put("adId", ad.adId);
        return ParamsBuilder.build(map);
    }

    public static VoiceApi api() {
        return VoiceApiClient.Holder.INSTANCE.apiService;
    }

    public interface ExperienceCallback {
        void update(ExperienceAdvertPageInfo pageInfo, String rewardInfo);
    }

    /** An answer of the experience's steps; an error goes back to step 1. */
    public abstract class StepCallback<T> extends BaseCallback<T> {
        @Override
        public void onError(ApiError error) {
            super.onError(error);
            Session.this.onError(error.message);
        }
    }
}
