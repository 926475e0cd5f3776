/*
 * Reacts to the voice image's record gestures for one VoiceFlow. Starting a recording stamps the
 * start time, sends asr.start to the presenter's Baidu speech EventManager with audio output and
 * touch-controlled voice detection, and resets the screen. Cancelling or finishing stops
 * recognition, and finishing also starts the countdown. When microphone access is missing, it
 * shows a permission dialog with text from page config or built-in defaults.
 */
package com.meltara.speech.voiceflow;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.baidu.speech.EventManager;
import com.meltara.speech.dialog.MicPermissionCancelListener;
import com.meltara.speech.dialog.MicPermissionConfirmListener;
import com.meltara.speech.dialog.MicPermissionDialog;
import com.meltara.speech.file.FileHelper;
import com.meltara.speech.presenter.MallPresenter;
import com.meltara.speech.presenter.PresenterHolder;
import com.meltara.speech.presenter.RecognizeListener;
import com.meltara.speech.recognizer.SpeechRecognizer;
import com.meltara.speech.voicereadsdk.bean.resp.MicPermission;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class VoiceRecordListener implements XlxVoiceCustomVoiceImage.RecordListener {

    public final VoiceFlow flow;

    public VoiceRecordListener(VoiceFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onRecordStart() {
        // Stamped before anything else so showTipByType can measure reading duration when a
        // no-voice error arrives.
        flow.recordStartTime = new Date().getTime();
        MallPresenter mallPresenter = flow.recognizeController;
        // Clearing stopped marks a new recognition session on the presenter before the engine is
        // started.
        mallPresenter.stopped = false;
        PresenterHolder presenterHolder = mallPresenter.holder;
        if (presenterHolder != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("accept-audio-data", true);
            params.put("outfile", FileHelper.getOutFilePath(presenterHolder.context));
            params.put("vad", "touch");
            SpeechRecognizer speechRecognizer = presenterHolder.recognizer;
            if (speechRecognizer != null) {
                // When the recognizer is no longer initialized, nothing is sent and the start only
                // logs; the tips and reset below still run.
                if (!SpeechRecognizer.initialized) {
                    Log.e("==MyRecognizer==", "release() was called");
                } else {
                    String json = new JSONObject(params).toString();
                    Log.e("==MyRecognizer==.Debug", "识别参数（反馈请带上此行日志）" + json);
                    EventManager eventManager = speechRecognizer.eventMgr;
                    if (eventManager != null) {
                        eventManager.send("asr.start", json, null, 0, 0);
                    }
                }
            }
        }
        RecognizeListener recognizeListener = mallPresenter.recognizeListener;
        if (recognizeListener != null) {
            // The cast relies on VoiceFlow.start having installed a FlowStepHandler; the tip goes
            // to the flow currently bound to the presenter, which may differ from this listener's
            // flow.
            VoiceFlow.TipListener listener = ((FlowStepHandler) recognizeListener).flow.listener;
            if (listener != null) {
                listener.onTip("tip_reading");
            }
        }
        VoiceFlow.TipListener listener = flow.listener;
        if (listener != null) {
            // Reset runs after the reading tip, so the screen clears leftovers from the previous
            // attempt once the new one has begun.
            listener.onReset();
        }
    }

    @Override
    public void onRecordCancel() {
        flow.recognizeController.stopRecognize();
    }

    @Override
    public void onRecordFinish() {
        VoiceFlow.TipListener listener = flow.listener;
        if (listener != null) {
            // The countdown is shown before recognition stops so it is visible while the result is
            // pending.
            listener.onCountdownStart();
        }
        flow.recognizeController.stopRecognize();
    }


    @Override
    public void showMicPermissionDialog() {
        Activity activity = flow.activity;
        PageConfig pageConfig = flow.pageConfig;
        MicPermission micPermission = pageConfig != null ?
                pageConfig.micPermission : null;
        // Defaults are used when there is no page config or it carries no micPermission entry.
        if (micPermission == null) {
            micPermission = new MicPermission("麦克风授权", "麦克风未授权，不能朗读语音红包 获取奖励，快去授权吧！", "快去授权", "不授权，不要奖励");
        }

        MicPermissionDialog dialog = new MicPermissionDialog(activity);
        String title = micPermission.getTitle();
        TextView titleView = dialog.titleView;
        // Each dialog text view is set only when present, so a layout without one of them still
        // shows.
        if (titleView != null) {
            titleView.setText(title);
        }
        String tip = micPermission.getTip();
        TextView tipView = dialog.tipView;
        if (tipView != null) {
            tipView.setText(tip);
        }
        String btn = micPermission.getBtn();
        TextView btnView = dialog.btnView;
        if (btnView != null) {
            btnView.setText(btn);
        }
        String cancelBtn = micPermission.getCancelBtn();
        TextView cancelView = dialog.cancelView;
        if (cancelView != null) {
            cancelView.setText(cancelBtn);
        }
        dialog.confirmListener = new MicPermissionConfirmListener(activity);
        dialog.cancelListener = new MicPermissionCancelListener();
        dialog.show();
    }
}
