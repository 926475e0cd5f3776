package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.widget.TextView;

import com.meltara.speech.support.AppInstallTask;
import com.meltara.speech.animation.PageJumpStep;
import com.meltara.speech.overpage.BaseOverPageActivity;
import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;

/**
 * The full-screen slogan introduce page, with its app's download button.
 */
public class SpeechVoiceSoundFullActivity extends BaseOverPageActivity {
    public AppInstallTask appInstallTask;
    public TextView openButton;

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
