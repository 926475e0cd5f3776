package com.meltara.speech.landing;

import android.app.Dialog;

import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.support.AppInstallTask;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * The app-experience session of the multi-reward landing page.
 */
public abstract class Session extends VoiceBaseActivity {
    public AppInstallTask mTaskCallback;
    public AdvertDetails mAdvertDetails;
    public ExperienceAdvertPageInfo mExperienceAdvertInfo;
    public boolean mExperienceFinished;
    public ExperienceCallback experienceCallback;
    public int state;
    public SingleAdDetailResult config;
    public Dialog closeDialog;
    public AdvertInfo advertInfo;

    public abstract void onDownloadPaused();

    public abstract void onDownloadStarted();

    public abstract void bindPageInfo(ExperienceAdvertPageInfo pageInfo);

    public void onDownloadReset() {
    }

    public void onTimeOut(int delaySeconds) {
    }

    public void onCheckResult(ExperienceCheckResult checkResult) {
    }

    public void onError(String msg) {
    }

    public void startExperience() {
    }

    public void performStepAction(boolean fromUser) {
    }

    public Dialog getCloseDialog() {
        return closeDialog;
    }

    public AdvertInfo getAdvertInfo() {
        return advertInfo;
    }

    public ExperienceAdvertPageInfo getPageInfo() {
        return mExperienceAdvertInfo;
    }

    public static class AdvertDetails {
        private String adName;
        private String iconUrl;

        public String getAdName() {
            return adName;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }

    public static class AdvertInfo {
        private String rewardInfo;

        public String getRewardInfo() {
            return rewardInfo;
        }
    }

    public interface ExperienceCallback {
        void update(ExperienceAdvertPageInfo pageInfo, String rewardInfo);
    }
}
