/*
 * Audio listener fired when the second guide clip ends. It keeps the second step shown, hides its
 * in-step hint, and reveals the close and finish buttons so the user can leave the guide.
 */
package com.meltara.speech.animation;

import android.view.View;

import com.meltara.speech.media.ActionListener;

public class ShowSecondStepCallback implements ActionListener {

    public final GuideStepController controller;

    @Override
    public void onComplete() {
        controller.secondStepView.setVisibility(View.VISIBLE);
        controller.closeView.setVisibility(View.VISIBLE);
        controller.secondStepHintView.setVisibility(View.INVISIBLE);
        controller.finishView.setVisibility(View.VISIBLE);
    }

    public ShowSecondStepCallback(GuideStepController controller) {
        this.controller = controller;
    }
}
