package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.animation.PageJumpStep;
import com.meltara.speech.overpage.BaseOverPageActivity;
import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;

/**
 * The slogan and question introduce page.
 */
public class SpeechVoiceSloganIntroduceActivity extends BaseOverPageActivity {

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
    public void setupPage() {
    }
}
