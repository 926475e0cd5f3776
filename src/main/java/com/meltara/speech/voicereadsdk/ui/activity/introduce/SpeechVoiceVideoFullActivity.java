/*
 * Full-screen video page built on the video over-page base: it uses its own layout, sends download
 * taps to ResultNavigator.handleDownload with the base's install task and over-page data, and
 * shows the label the base supplies through setButtonText. initPresenter queues no steps, and
 * createPageContent returns a new empty PageContent for any result. The half-screen subclass
 * changes only the layout, so its layout needs the xlx_voice_tv_download view as well.
 */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.view.View;
import android.widget.TextView;

import com.meltara.speech.content.page.PageContent;
import com.meltara.speech.overpage.VideoOverPageActivity;
import com.meltara.speech.support.BaseClickListener;
import com.meltara.speech.support.ResultNavigator;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

/**
 * The full-screen video introduce page: the video with the app's bar and download button over it.
 */
public class SpeechVoiceVideoFullActivity extends VideoOverPageActivity {
    public TextView downloadButton;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_video_full;
    }

    @Override
    public void initView() {
        super.initView();
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
        downloadButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The install task, over-page data and ad detail all come from the base class.
                ResultNavigator.handleDownload(v.getContext(), installTask, overPage, adDetail);
            }
        });
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void setButtonText(String buttonMsg) {
        // The base calls this with the label to show; it goes straight onto the button.
        downloadButton.setText(buttonMsg);
    }

    @Override
    public PageContent createPageContent(OverPageResult result) {
        return new PageContent();
    }
}
