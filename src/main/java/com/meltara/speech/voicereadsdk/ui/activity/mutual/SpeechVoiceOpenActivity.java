package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import com.meltara.speech.animation.PageJumpStep;
import com.meltara.speech.mutual.MallBaseActivity;
import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;

/**
 * The open-red-packet page.
 */
public class SpeechVoiceOpenActivity extends MallBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_page;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initPresenter() {
        presenter.steps = new ArrayList<>();
        presenter.steps.add(new PageJumpStep(this, this, adDetail));
    }

    @Override
    public void initListener() {
        presenter.proceed();
    }
}
