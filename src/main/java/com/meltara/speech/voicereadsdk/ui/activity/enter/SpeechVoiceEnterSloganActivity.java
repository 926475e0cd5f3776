package com.meltara.speech.voicereadsdk.ui.activity.enter;

import com.meltara.speech.enter.EnterSloganStep;
import com.meltara.speech.landing.BasePageActivity;
import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;

/**
 * The page an ad with a forced first reading opens with; its step starts the reading flow.
 */
public class SpeechVoiceEnterSloganActivity extends BasePageActivity {
    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_page;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initPresenter() {
        presenter.steps = new ArrayList<>();
        presenter.steps.add(new EnterSloganStep(this));
    }

    @Override
    public void initListener() {
        presenter.proceed();
    }
}
