/*
 * Audio listener that moves the guide from its start screen to the first step when the start clip
 * finishes.
 */
package com.meltara.speech.animation;

import com.meltara.speech.media.ActionListener;

public class ShowFirstStepCallback implements ActionListener {

    public final GuideStepController controller;

    @Override
    public void onComplete() {
        controller.showFirstStepGuide();
    }

    public ShowFirstStepCallback(GuideStepController controller) {
        this.controller = controller;
    }
}
