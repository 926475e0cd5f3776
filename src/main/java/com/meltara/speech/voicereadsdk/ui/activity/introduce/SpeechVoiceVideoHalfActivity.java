package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.content.page.PageContent;
import com.meltara.speech.overpage.VideoOverPageActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

/**
 * The half-screen video introduce page.
 */
public class SpeechVoiceVideoHalfActivity extends VideoOverPageActivity {
    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_video;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void setButtonText(String buttonMsg) {
    }

    @Override
    public PageContent createPageContent(OverPageResult result) {
        return new PageContent();
    }
}
