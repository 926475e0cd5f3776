/*
 * Question-and-answer flavour of VoiceFlow. It registers itself as its own TipListener, so
 * recognizer events from FlowStepHandler and VoiceRecordListener land here. Starting a recording
 * resets the guide and answer panel. A 9001 error marks the correct answer in the adapter. Success
 * replaces the answer list with the correct answer text and then moves the step chain on, either
 * after a short delay or once success audio finishes. On a first read, the gesture guide starts
 * from the constructor.
 */
package com.meltara.speech.voiceflow;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.adapter.AnswerAdapter;
import com.meltara.speech.media.ActionController;
import com.meltara.speech.media.ActionListener;
import com.meltara.speech.media.ManagerFactory;
import com.meltara.speech.presenter.MallPresenter;
import com.meltara.speech.step.Step;
import com.meltara.speech.step.StepChain;
import com.meltara.speech.support.TipTracker;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertQaAnswer;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import java.util.List;

public class ChoiceFlowListener extends VoiceFlow implements VoiceFlow.TipListener {
    public View answerView;

    public TextView tipView;

    public AnswerAdapter answerAdapter;

    public RecyclerView answerList;

    public TextView answerText;

    public XlxVoiceCustomVoiceImage voiceImage2;

    public TextView successTipText;

    public GestureGuideView guideView;

    public ChoiceFlowListener(Activity host, MallPresenter recognizeController, SingleAdDetailResult adResult, XlxVoiceCustomVoiceImage voiceImage, View answerView, TextView tipView, AnswerAdapter voiceAdapter, RecyclerView answerList, TextView answerText, TextView successTipText, GestureGuideView guideView) {
        // Replay is always enabled for this flow; VoiceFlow.start copies the flag into the
        // presenter.
        super(host, recognizeController, true, adResult, voiceImage);
        this.answerView = answerView;
        this.tipView = tipView;
        this.voiceImage2 = voiceImage;
        this.answerAdapter = voiceAdapter;
        this.answerList = answerList;
        this.answerText = answerText;
        this.successTipText = successTipText;
        this.guideView = guideView;
        // Must run before any flow callback, or the listener checks in VoiceFlow and its helpers
        // find null and skip the UI updates.
        setListener(this);
        //第一次进入
        if(adResult.advertQa.isFirstRead()){
            guideView.setVisibility(View.VISIBLE);
            guideView.startGuide(true,true);
        }
    }

    @Override
    public void onTip(String tips) {
        TipTracker.showTip(tipView, this.adResult, tips);
    }

    @Override
    public void onReset() {
        guideView.stopGuide();
        guideView.setVisibility(View.INVISIBLE);
        answerView.setVisibility(View.GONE);
        // Nothing further to undo when no adapter or adapter animation exists; otherwise the
        // highlight animation on the animating item view is cancelled so a new attempt starts
        // clean.
        if (answerAdapter == null || answerAdapter.animation == null) {
            return;
        }
        View view = answerAdapter.animatingView;
        if (view != null) {
            view.clearAnimation();
            answerAdapter.animation.cancel();
        }
    }

    @Override
    public void onCountdownStart() {

    }

    @Override
    public void onError(int tips) {
        answerView.setVisibility(View.VISIBLE);
        // Only error 9001 reveals the answer. If several answers are flagged correct, the last one
        // wins; if none is, the adapter receives an empty string.
        if(tips == 9001){
            if(getQaResult() != null){
                List<AdvertQaAnswer> answerList = getQaResult().getAnswerList();
                String correctText = "";
                for (AdvertQaAnswer advertQaAnswer : answerList) {
                    if (advertQaAnswer.isCorrect()) {
                        correctText = advertQaAnswer.getAnswer();
                    }
                }
                if (answerAdapter != null) {
                    answerAdapter.correctAnswer = correctText;
                    answerAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public void onSuccess(Step.Callback callback, String audioUrl) {
        TipTracker.showTip(tipView, this.adResult, "tip_success");
        voiceImage2.showSuccess();
        answerList.setVisibility(View.INVISIBLE);
        answerText.setVisibility(View.VISIBLE);
        // Filling in the answer and success text is best effort; any exception is swallowed so the
        // chain still proceeds below.
        try {
            if(getQaResult() != null) {
                List<AdvertQaAnswer> answers = getQaResult().getAnswerList();

                String correctText = "";
                for (AdvertQaAnswer advertQaAnswer : answers) {
                    if (advertQaAnswer.isCorrect()) {
                        correctText = advertQaAnswer.getAnswer();
                    }
                }
                answerText.setText(correctText);
            }
            if(adResult != null) {
                String qaReadSuccessTip = adResult.advertQa.getQaReadSuccessTip();
                successTipText.setText(qaReadSuccessTip);
            }
        }catch (Throwable e){}

        // With no audio, the chain proceeds after 1000 ms. The Handler binds to the calling
        // thread's Looper, so this must run on a thread that has one, such as the UI thread.
        // Otherwise the chain proceeds when the shared ActionController reports that playback is
        // complete.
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
