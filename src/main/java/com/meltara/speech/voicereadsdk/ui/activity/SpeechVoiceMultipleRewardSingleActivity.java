package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.dialog.RewardDialog;
import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.landing.DismissRunnable;
import com.meltara.speech.landing.RewardCountAnimator;
import com.meltara.speech.landing.RewardSingleCallback;
import com.meltara.speech.landing.Session;
import com.meltara.speech.lifecycle.ActivityTracker;
import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.support.AdExit;
import com.meltara.speech.support.NumberFormats;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.RewardInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

/**
 * The single-reward page: the ad's reward in a popup, then counted up on the page, then the next
 * ad when the server has one.
 */
public class SpeechVoiceMultipleRewardSingleActivity extends VoiceBaseActivity {
    public boolean adShown;
    public RewardInfo rewardInfo;
    public final EventReporter eventReporter = new EventReporter();
    public SingleAdDetailResult adDetail;
    public TextView rewardCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_single);
        ActivityTracker.register(this);
        adDetail = getIntent().getParcelableExtra("data");
        rewardCountView = (TextView) findViewById(R.id.xlx_voice_tv_reward_count);
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> AdExit.Holder.INSTANCE.exit());
        Session.api().getReward(Session.params(adDetail)).enqueue(new BaseCallback<RewardInfo>() {
            @Override
            public void onSuccess(RewardInfo reward) {
                // No reward in the answer: nothing to show.
                if (reward != null) {
                    showReward(reward);
                }
            }
        });
    }

    /** The popup shows for a second; then the page counts the reward up. */
    public void showReward(RewardInfo reward) {
        rewardInfo = reward;
        RewardDialog dialog = new RewardDialog(this, adDetail.adName, adDetail.iconUrl,
                NumberFormats.DECIMAL_FORMAT.format(reward.rewardCount));
        dialog.adInfo = adDetail;
        dialog.show();
        rewardCountView.postDelayed(new DismissRunnable(this, dialog), 1000);
        ObjectAnimator animator = ObjectAnimator.ofFloat(rewardCountView, "alpha", 0f, 1f).setDuration(400);
        animator.setStartDelay(1000);
        animator.addListener(new RewardCountAnimator(this));
        animator.start();
    }

    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    /** Asks the server whether there is a next ad; RewardSingleCallback loads and shows it. */
    public void loadNextAd() {
        LoadingDialog dialog = LoadingDialog.create(this);
        dialog.show();
        Session.api().queryNextAd(Session.params(adDetail)).enqueue(new RewardSingleCallback(this, dialog));
    }

    public static class EventReporter {
        /** Tells the app the reward this page granted (the reading's own is told at the landing). */
        public void report(SingleAdDetailResult adInfo, RewardInfo rewardInfo) {
            VoiceAdListener listener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
            if (listener != null) {
                listener.onRewardVerify(adInfo.adId, rewardInfo.rewardCount, 1);
            }
        }
    }
}
