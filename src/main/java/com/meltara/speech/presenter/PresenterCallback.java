package com.meltara.speech.presenter;

import com.baidu.speech.EventListener;

/**
 * The recognizer's listener for one presenter.
 */
public class PresenterCallback implements EventListener {
    public final MallPresenter presenter;

    public PresenterCallback(MallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
    }
}
