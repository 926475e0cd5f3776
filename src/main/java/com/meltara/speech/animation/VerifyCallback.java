/*
 * Handles the voice-verify response for RecordListener. On success, it hands the ad's open-voice
 * URL to ReadingVoiceStep.playVoiceThenReward with the original chain callback. On failure, it
 * resets the record button and shows a tip.
 */
package com.meltara.speech.animation;

import com.meltara.speech.http.ApiError;
import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.support.LogUtil;
import com.meltara.speech.support.TipTracker;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

public class VerifyCallback extends BaseCallback<Object> {

    public final RecordListener listener;

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        // The reset comes first so the user can record again. The network-error code picks the
        // no-network tip; any other error shows the generic failure tip.
        listener.owner.voiceImage.resetState();
        if (error.code == VoiceConstant.NET_ERROR_CODE) {
            TipTracker.showTip(listener.owner.tipText, listener.owner.adResult, "tip_no_net");
        } else {
            TipTracker.showTip(listener.owner.tipText, listener.owner.adResult, "tip_failed");
        }
        LogUtil.log(error.message);
    }

    @Override
    public void onSuccess(Object data) {
        listener.owner.playVoiceThenReward(listener.callback, listener.owner.adResult.advertOpen.getVoiceUrl());
    }

    public VerifyCallback(RecordListener listener) {
        this.listener = listener;
    }
}
