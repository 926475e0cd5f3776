package com.meltara.speech.voicereadsdk.ui.widget;

/**
 * A view that counts seconds down and says when it reaches zero.
 */
public interface CountDownView {
    void setOnCountDownListener(OnCountDownListener listener);

    void startCountDown(int seconds);

    void stopCountDown();

    interface OnCountDownListener {
        void onFinish();
    }
}
