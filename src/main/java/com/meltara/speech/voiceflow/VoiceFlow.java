/*
 * Step that runs one voice-recording attempt inside a StepChain. On start it reads the chain's
 * page config, attaches a VoiceRecordListener to the voice image and points the shared presenter
 * at this flow through a new FlowStepHandler. Recognizer and record events are then turned into
 * calls on the registered TipListener. showTipByType maps numeric result codes to tip keys, using
 * recordStartTime to choose between the no-voice and too-short tips.
 */
package com.meltara.speech.voiceflow;

import android.app.Activity;
import android.util.Log;

import com.meltara.speech.presenter.MallPresenter;
import com.meltara.speech.step.Step;
import com.meltara.speech.step.StepChain;
import com.meltara.speech.support.LogUtil;
import com.meltara.speech.voicereadsdk.bean.QaSpeechVoiceResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import java.util.Date;

public class VoiceFlow implements Step {

    public   MallPresenter       recognizeController;
    public   boolean                replayEnabled = false;
    public   SingleAdDetailResult       adResult;
    public   XlxVoiceCustomVoiceImage voiceImage;
    public   PageConfig        pageConfig;
    /**
     * Set in milliseconds by VoiceRecordListener.onRecordStart and read by showTipByType.
     */
    public   long             recordStartTime;
    public   TipListener  listener;
    public   Activity     activity;


    public VoiceFlow(Activity activity, MallPresenter recognizeController, boolean replayEnabled, SingleAdDetailResult adResult,
                     XlxVoiceCustomVoiceImage voiceImage) {
        this.activity = activity;
        this.recognizeController = recognizeController;
        this.replayEnabled = replayEnabled;
        this.adResult = adResult;
        this.voiceImage = voiceImage;
    }

    public void setListener(TipListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(Callback callback) {
        // The callback must be a StepChain; any other Callback throws ClassCastException here.
        StepChain chain = (StepChain) callback;

        if (listener != null) {
            listener.onTip("tip_waiting");
        }

        pageConfig = chain.state.pageConfig;
        voiceImage.setRecordListener(new VoiceRecordListener(this));

        // The presenter is shared, so whichever flow started last receives its recognizer results.
        recognizeController.replayEnabled = replayEnabled;
        recognizeController.adResult = adResult;
        recognizeController.recognizeListener = new FlowStepHandler(this, callback);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void cancel() {
        // Only recognition is stopped; pause and resume do nothing for this step.
        recognizeController.stopRecognize();
    }

    public QaSpeechVoiceResult getQaResult(){
        if(recognizeController!= null) {
            return recognizeController.qaResult;
        }
        return null;
    }

    public static void showTipByType(VoiceFlow flow, int type) {
        Log.i("MyLogger", "updateAdTipByType type >> " + type);


        if (type == 6001) {
            TipListener listener = flow.listener;
            if (listener != null) {
                listener.onTip("tip_verify");
            }

        } else if (type == 2004) {
            LogUtil.show("请先关闭代理，再进行朗读");
        } else if(type == 9001 || type == 8004 || type == 3101 || type == 7001){
            if(type == 9001){
                TipListener listener = flow.listener;
                if (listener != null) {
                    listener.onTip("tip_failed");
                }
            }else {
                if(type == 8004){
                    TipListener listener = flow.listener;
                    if (listener != null) {
                        listener.onTip("tip_voice_repeat");
                    }
                }else {
                    // Elapsed seconds are truncated by integer division. With the default hold
                    // time of 2, a 5 s recording gives 5 > 2 and tip_no_voice, while a 1.9 s one
                    // gives 1 and tip_no_short_voice. A hold time from page config replaces the 2.
                    long recordEndTime = new Date().getTime();
                    long reading_time = (recordEndTime - flow.recordStartTime) / 1000;
                    PageConfig pageConfig = flow.pageConfig;
                    long time = 2;
                    if(pageConfig != null && pageConfig.spotVoice != null){
                        time = pageConfig.spotVoice.microphoneHoldTime;
                    }
                    TipListener listener = flow.listener;
                    if (time < reading_time) {//判断是超过了xxs还是少于xxs
                        if (listener != null) {
                            listener.onTip("tip_no_voice");
                        }
                    } else {
                        if (listener != null) {
                            listener.onTip("tip_no_short_voice");
                        }
                    }
                }
            }
        }else if(type == 2100 || type == 2001){
            // Codes not matched by any branch produce no tip.
            if(type == 2100 || type == 2001){
                TipListener listener = flow.listener;
                if (listener != null) {
                    listener.onTip("tip_no_net");
                }
            }
        }

    }

    /**
     * Per-screen callbacks through which the flow, its recognizer handler and its record listener
     * drive the UI; success receives the chain callback so the screen decides when to proceed.
     */
    public interface TipListener {
        void onReset();

        void onCountdownStart();

        void onError(int tips);

        void onSuccess(Step.Callback callback, String audioUrl);

        void onTip(String tips);
    }
}
