package com.meltara.speech.presenter;

import android.app.Activity;

import com.meltara.speech.recognizer.SpeechRecognizer;
import com.meltara.speech.voicereadsdk.bean.QaSpeechVoiceResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * The reading presenter of a page: runs the recognizer and reports each reading to
 * recognizeListener.
 */
public class MallPresenter {
    public Activity activity;
    public PresenterHolder holder;
    public SingleAdDetailResult adDetail;
    public SingleAdDetailResult adResult;
    public boolean replayEnabled;
    public boolean stopped;
    public RecognizeListener recognizeListener;
    public QaSpeechVoiceResult qaResult;

    /** Ends the recording; the recognizer then reports what was said. */
    public void stopRecognize() {
        stopped = true;
        SpeechRecognizer recognizer = holder == null ? null : holder.recognizer;
        if (recognizer != null && recognizer.eventMgr != null) {
            recognizer.eventMgr.send("asr.stop", "{}", null, 0, 0);
        }
    }

    public void destroy() {
        if (holder != null && holder.recognizer != null) {
            holder.recognizer.release();
        }
    }
}
