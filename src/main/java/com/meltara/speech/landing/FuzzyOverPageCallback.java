/*
 * Receives the over-page data after a successful fetch and hands it to the fuzzy landing activity.
 * The result is kept in the activity's overPageResult field and in its intent under
 * over_page_data, and then the activity is told to show the over page.
 */
package com.meltara.speech.landing;

import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceFuzzyLandingActivity;

/**
 * @Description: 结束页数据回调
 */
public class FuzzyOverPageCallback extends BaseCallback<OverPageResult> {

    public final SpeechVoiceFuzzyLandingActivity activity;

    public FuzzyOverPageCallback(SpeechVoiceFuzzyLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OverPageResult data) {
        //成功、直接展示页面
        activity.overPageResult = data;
        activity.getIntent().putExtra("over_page_data", data);
        // Called only after both stores, so the page is shown once overPageResult already holds
        // the new data.
        activity.showOverPage();
    }
}
