/*
 * Read-aloud flavour of VoiceFlow with replay disabled. It shows a countdown once recording
 * finishes and maps the no-voice and too-short tips to reading-controller state tips. On success
 * it plays the word text animation and only then shows the success state and moves the step chain
 * on. It registers itself as its own TipListener, so VoiceFlow, FlowStepHandler and
 * VoiceRecordListener drive it.
 */
package com.meltara.speech.voiceflow;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.media.ActionController;
import com.meltara.speech.media.ActionListener;
import com.meltara.speech.media.ManagerFactory;
import com.meltara.speech.presenter.MallPresenter;
import com.meltara.speech.step.Step;
import com.meltara.speech.step.StepChain;
import com.meltara.speech.support.TipTracker;
import com.meltara.speech.support.VoiceTipController;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

public class CountdownFlowListener extends VoiceFlow implements VoiceFlow.TipListener {
    public TextView tipView;
    public VoiceTipController readingController;
    public XlxVoiceCustomVoiceImage voiceImage3;
    public TextView replayView;
    public XfermodeTextView wordTextView;
    public CountDownTextView countDownText;

    public CountdownFlowListener(Activity host, MallPresenter recognizeController, SingleAdDetailResult adResult, XlxVoiceCustomVoiceImage voiceImage, TextView tipView, VoiceTipController readingController, TextView replayView, XfermodeTextView wordTextView, CountDownTextView countDownText) {
        super(host, recognizeController, false, adResult, voiceImage);
        this.tipView = tipView;
        this.readingController = readingController;
        this.voiceImage3 = voiceImage;
        this.replayView = replayView;
        this.wordTextView = wordTextView;
        this.countDownText = countDownText;
        setListener(this);
    }

    @Override
    public void onReset() {
        // Called when a new recording starts, so the countdown and reading guide from a previous
        // attempt are cleared.
        countDownText.setVisibility(View.GONE);
        readingController.hideGuide();
    }

    @Override
    public void onCountdownStart() {
        // Triggered from VoiceRecordListener.onRecordFinish, just before recognition is stopped.
        countDownText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int tips) {
        // Every error code maps to the same state tip here; the specific tip text comes separately
        // from VoiceFlow.showTipByType.
        readingController.showStateTip(4);
        Log.e("==========================","!11111111111");
    }

    @Override
    public void onSuccess(Step.Callback callback, String audioUrl) {
        wordTextView.setVisibility(View.VISIBLE);
        replayView.setVisibility(View.INVISIBLE);
        // The success tip, success image and chain advance are deferred until the word animation
        // calls back.
        wordTextView.playAnimation(() -> handleSuccess(audioUrl,callback));


    }

    @Override
    public void onTip(String tips) {
        // tips must be non-null, since equals is called on it. The two keys set a
        // reading-controller state before the generic tip text is shown for every key.
        if (tips.equals("tip_no_voice")) {
            readingController.showStateTip(3);
        }
        if (tips.equals("tip_no_short_voice")) {
            readingController.showStateTip(2);
        }
        TipTracker.showTip(tipView, this.adResult, tips);
    }

    private void handleSuccess(String audioUrl,Step.Callback callback) {
        TipTracker.showTip(tipView, this.adResult, "tip_success");
        voiceImage3.showSuccess();
        // Empty audio means the chain proceeds after 1000 ms on a Handler bound to the current
        // thread's Looper; otherwise it proceeds on playback completion.
        if (TextUtils.isEmpty(audioUrl)) {
            new Handler().postDelayed(() -> ((StepChain) callback).proceed(), 1000);
        } else {
            ActionController actionController = ManagerFactory.getInstance();
            actionController.setListener(new ActionListener() {
                @Override
                public void onComplete() {
                    ((StepChain) callback).proceed();
                }
            });
            actionController.play(audioUrl);
        }
    }
}
