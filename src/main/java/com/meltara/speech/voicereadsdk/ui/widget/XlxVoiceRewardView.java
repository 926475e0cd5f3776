/*
 * A FrameLayout that only stores a rewardAnimator field; it adds no drawing or layout of its own.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The reward shown on the multi-reward landing page.
 */
public class XlxVoiceRewardView extends FrameLayout {
    public Animator rewardAnimator;

    public XlxVoiceRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
