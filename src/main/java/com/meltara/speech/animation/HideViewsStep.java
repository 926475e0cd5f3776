/*
 * Step that sets every given view INVISIBLE and then proceeds the StepChain synchronously; with no
 * views it just proceeds.
 */
package com.meltara.speech.animation;

import android.view.View;

import com.meltara.speech.step.BaseStep;
import com.meltara.speech.step.Step;
import com.meltara.speech.step.StepChain;

import java.util.Arrays;
import java.util.List;

public class HideViewsStep extends BaseStep {

    public List<View> views;

    public HideViewsStep(View... views) {
        this.views = Arrays.asList(views);
    }

    @Override
    public void start(Step.Callback callback) {
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }

        ((StepChain) callback).proceed();
    }
}
