/*
 * Record-button listener for ReadingVoiceStep that acts only when a recording finishes. It
 * optionally reports the click, hides the gesture guide, shows the verifying tip and sends a
 * verify request for the ad's logId. The response goes to VerifyCallback, which reaches back
 * through owner and callback to finish the step.
 */
package com.meltara.speech.animation;

import android.view.View;

import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.network.ReportClient;
import com.meltara.speech.network.VoiceApiClient;
import com.meltara.speech.step.Step;
import com.meltara.speech.support.TipTracker;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import java.util.Collections;
import java.util.HashMap;

public class RecordListener implements XlxVoiceCustomVoiceImage.OnRecordListener {

    public final ReadingVoiceStep owner;

    public final Step.Callback callback;

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onRecordFinish() {
        // reportEnabled suppresses at most one report; it is set back to true right after, so the
        // next finished recording reports again.
        if (owner.reportEnabled) {
            ReportClient.reportEventWithObject("reading_voice_click", Collections.singletonMap("issuccess", 0));
        }
        ReadingVoiceStep.setReportEnabled(owner, true);

        owner.gestureGuide.stopGuide();
        owner.gestureGuide.setVisibility(View.INVISIBLE);

        TipTracker.showTip(owner.tipText, owner.adResult, "tip_verify");

        String logId = owner.adResult.logId;
        VerifyCallback verifyCallback = new VerifyCallback(this);
        VoiceApiClient apiClient = VoiceApiClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        apiClient.apiService.verifyVoice(ParamsBuilder.build(params)).enqueue(verifyCallback);
    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordPause() {
    }


    public RecordListener(ReadingVoiceStep owner, Step.Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
