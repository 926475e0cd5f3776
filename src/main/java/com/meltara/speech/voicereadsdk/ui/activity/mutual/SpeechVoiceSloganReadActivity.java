package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import com.meltara.speech.mutual.SloganReadListener;
import com.meltara.speech.reading.SloganReadHelper;
import com.meltara.speech.animation.PageJumpStep;
import com.meltara.speech.mutual.MallBaseActivity;
import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;

/**
 * The slogan reading page.
 */
public class SpeechVoiceSloganReadActivity extends MallBaseActivity {
    public SloganReadHelper timer = new SloganReadHelper(new SloganReadListener(this));

    public void showResult(boolean success, boolean timeUp) {
    }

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
