/*
 * Drives the read-aloud step: it arms the record button, and optionally a tap gesture guide, then
 * waits. RecordListener fires when a recording finishes and sends a verify request. VerifyCallback
 * either shows an error tip or calls playVoiceThenReward, which plays the open-voice clip if there
 * is one and then calls grantReward. grantReward shows success and proceeds the StepChain one
 * second later. The callback given to start is carried through this whole path and must be a
 * StepChain.
 */
package com.meltara.speech.animation;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.media.ActionController;
import com.meltara.speech.media.ActionListener;
import com.meltara.speech.media.ManagerFactory;
import com.meltara.speech.step.Step;
import com.meltara.speech.step.StepChain;
import com.meltara.speech.support.TipTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

/**
 * 朗读语音步骤控制器，处理用户朗读广告内容的交互
 */
public class ReadingVoiceStep implements Step {

    public SingleAdDetailResult          adResult;
    /** 语音图像组件 */
    public XlxVoiceCustomVoiceImage      voiceImage;
    /** 提示文本显示区域 */
    public TextView                      tipText;
    public XfermodeTextView              xfermodeText;
    /** 手势引导视图 */
    public GestureGuideView              gestureGuide;
    /** Handler，用于延迟任务 */
    public Handler                       handler         = new Handler();

    /** 语音播放器 */
    public ActionController              speechEngine;
    public TextView                          statusText;

    /**
     * Read and then reset to true by RecordListener after each finished recording; false skips one
     * click report.
     */
    public  boolean reportEnabled = true;

    public ReadingVoiceStep(SingleAdDetailResult result, XlxVoiceCustomVoiceImage voiceImage, TextView tipText,
                            XfermodeTextView xfermodeText, TextView statusText, GestureGuideView gestureGuide) {
        this.adResult = result;
        this.voiceImage = voiceImage;
        this.tipText = tipText;
        this.xfermodeText = xfermodeText;
        this.statusText = statusText;
        this.gestureGuide = gestureGuide;
    }


    @Override
    public void start(final Step.Callback callback) {

        PageConfig cfg = ((StepChain) callback).state.pageConfig;
        // The gesture hint is shown only when the chain's page config asks for the new-user guide;
        // a null config skips it.
        if (cfg != null && cfg.spotVoice.showNewUserGuide) {
            gestureGuide.setVisibility(View.VISIBLE);
            gestureGuide.clickGuide = true;
            gestureGuide.guideImage.setImageResource(R.drawable.xlx_voice_open_package_guide_click);
            gestureGuide.startGuide(true);
        }

        voiceImage.setOpenPackageModel(true);
        // 监听录音结果
        voiceImage.setRecordListener(new RecordListener(this, callback));
    }

    @Override
    public void pause() {
        if (speechEngine != null) {
            speechEngine.pause();
        }
    }

    @Override
    public void resume() {
        if (speechEngine != null) {
            speechEngine.resume();
        }
    }

    @Override
    public void cancel() {
    }

    /**
     * 显示成功提示，1 秒后进入下一步
     */
    public final void grantReward(Step.Callback callback) {
        TipTracker.showTip(tipText, adResult, "tip_success");

        voiceImage.showSuccess();
        handler.postDelayed(() -> ((StepChain) callback).proceed(), 1000);
    }

    private void rewardAfterVoice(Step.Callback callback) {
        grantReward(callback);
    }

    public final void playVoiceThenReward(Step.Callback callback, String voiceUrl) {
        // If either flag equals 1, the status text stays visible as a non-clickable in-progress
        // label; otherwise it is removed from layout.
        if (adResult.hasAutomaticOpen == 1 || adResult.hasCloseGetReward == 1) {
            statusText.setText("领取中..");
            statusText.setClickable(false);
        } else {
            statusText.setVisibility(View.GONE);
        }

        // With a null or empty URL, the step waits 1000 ms and grantReward then adds its own 1000
        // ms, so the chain proceeds about two seconds after verification. With a URL, the
        // one-second wait starts when playback completes.
        if (TextUtils.isEmpty(voiceUrl)) {
            handler.postDelayed(() -> rewardAfterVoice(callback), 1000);
        } else {
            // A new player is created on each call and replaces the field, which pause and resume
            // then use.
            speechEngine = ManagerFactory.create();

            speechEngine.setListener(new ActionListener() {
                @Override
                public void onComplete() {
                    grantReward(callback);
                }
            });
            speechEngine.play(voiceUrl);
        }
    }

    /**
     * Static setter that also returns the value it stored, so callers can use it inline.
     */
    public static boolean setReportEnabled(ReadingVoiceStep step, boolean reportEnable) {
        step.reportEnabled = reportEnable;
        return reportEnable;
    }

}
