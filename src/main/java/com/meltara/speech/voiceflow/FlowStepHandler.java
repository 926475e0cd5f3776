/*
 * Adapts recognizer callbacks from the presenter to one VoiceFlow and the step-chain callback it
 * was started with. A new handler is installed each time VoiceFlow.start runs.
 */
package com.meltara.speech.voiceflow;

import android.view.View;

import com.meltara.speech.network.ReportClient;
import com.meltara.speech.presenter.RecognizeListener;
import com.meltara.speech.step.Step;
import com.meltara.speech.support.ImageLoaders;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import java.util.Collections;

public class FlowStepHandler implements RecognizeListener {

    public final VoiceFlow flow;
    public final Step.Callback host;

    public FlowStepHandler(VoiceFlow flow, Step.Callback callback) {
        this.flow = flow;
        this.host = callback;
    }

    @Override
    public void onVerifyStart() {
        XlxVoiceCustomVoiceImage voiceImage = flow.voiceImage;

        // The record hint and icon are swapped for a loading GIF. The button is disabled so no new
        // recording can begin while the result is being verified.
        voiceImage.recordHintView.setVisibility(View.INVISIBLE);
        voiceImage.isRecording = false;
        voiceImage.recordIconView.setVisibility(View.INVISIBLE);
        voiceImage.animationImageView.setVisibility(View.VISIBLE);
        ImageLoaders.getImageLoader().loadGifImage(voiceImage.context, R.drawable.xlx_voice_detail_voice_btn_image_animation_dialog, voiceImage.animationImageView);

        voiceImage.setEnabled(false);

        VoiceFlow.TipListener listener = flow.listener;
        if (listener != null) {
            listener.onTip("tip_verify");
        }
    }

    @Override
    public void onErrorCode(int type) {
        VoiceFlow.TipListener listener = flow.listener;
        if (listener != null) {
            // The per-screen error hook runs first, then the tip for this code is shown, then the
            // voice image resets so the user can record again.
            listener.onError(type);
        }

        VoiceFlow.showTipByType(flow, type);

        flow.voiceImage.resetState();
    }

    @Override
    public void playSuccessAudio(String audioUrl) {
        ReportClient.reportEventWithObject("reading_voice_click", Collections.singletonMap("issuccess", 0));

        // The server audio URL is kept only when page config exists and enables service success
        // audio; in every other case the bundled asset is played.
        if (flow.pageConfig != null) {
            if (!flow.pageConfig.useServiceReadSuccessAudio) {
                audioUrl = "asset:///read_success_audio.mp3";
            }
        } else {
            audioUrl = "asset:///read_success_audio.mp3";
        }

        VoiceFlow.TipListener listener = flow.listener;
        if (listener != null) {
            // host is passed on so the listener can advance the chain once its success handling
            // finishes.
            listener.onSuccess(host, audioUrl);
        }
    }
}
