/*
 * Shows tips on the voice recording screen from the page config: a gesture guide animation and a
 * toast-like view that pops in by scaling and hides after a delay. Each recording state picks a
 * guide style and toast text. guideView and toastView must be set before a tip is shown, and
 * nothing is shown while pageConfig is null.
 */
package com.meltara.speech.support;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.meltara.speech.toast.ToastAnimatorListener;
import com.meltara.speech.toast.ToastHideTask;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;

public class VoiceTipController {

    public PageConfig pageConfig;
    public GestureGuideView guideView;
    public ImitateToastView toastView;

    /**
     * States 1 and 3 play the guide without sliding, and states 2 and 5 play it with sliding.
     * States 1 to 3 each depend on a config switch, state 5 always shows, and any other state does
     * nothing.
     */
    public void showStateTip(int recordAudioState) {
        if (pageConfig == null) {
            return;
        }
        switch (recordAudioState) {
            case 1:
                // 首次手势
                if (pageConfig.spotVoice.showNewUserGuide) {
                    showGuide(false);
                }
                break;
            case 2:
                // 短按
                if (pageConfig.spotVoice.showShortHoldTips) {
                    showGuide(true);
                    showToast(pageConfig.spotVoice.text.shortHoldTitle, pageConfig.spotVoice.shortHoldShowTime);
                }
                break;
            case 3:
                // 未获取到声音
                if (pageConfig.spotVoice.showNoVoiceTips) {
                    showGuide(false);
                    showToast(pageConfig.spotVoice.text.noVoiceTitle, pageConfig.spotVoice.noVoiceShowTime);
                }
                break;
            case 5:
                showGuide(true);
                break;
        }
    }

    public final void showGuide(boolean slide) {
        guideView.setVisibility(View.VISIBLE);
        guideView.startGuide(slide);
    }

    public void hideGuide() {
        guideView.setVisibility(View.INVISIBLE);
        guideView.stopGuide();
    }

    public final void showToast(String message, int time) {
        toastView.setMessage(message);
        ImitateToastView view = toastView;
        // The pending hide and any running animation are cancelled first, so an old hide timer
        // cannot cut a newly shown toast short.
        Runnable hideRunnable = view.hideRunnable;
        if (hideRunnable != null) {
            view.handler.removeCallbacks(hideRunnable);
        }
        view.cancelAnimation();
        // 缩放弹出动画
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.0F, 1.0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.0F, 1.0F);
        animatorSet.setDuration(300L);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.addListener(new ToastAnimatorListener(view));
        animatorSet.start();
        view.animatorSet = animatorSet;
        // time is in seconds, so 3 schedules the hide after 3000 ms. Zero or less hides the view
        // at once, even though the pop-in animation has started.
        if (time <= 0) {
            view.setVisibility(View.GONE);
        } else {
            ToastHideTask hideTask = new ToastHideTask(view);
            view.hideRunnable = hideTask;
            view.handler.postDelayed(hideTask, time * 1000);
        }
    }

}
