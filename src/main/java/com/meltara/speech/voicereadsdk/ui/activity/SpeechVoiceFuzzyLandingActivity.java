package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import com.meltara.speech.landing.FuzzyOverPageCallback;
import com.meltara.speech.landing.OverPageLandingActivity;
import com.meltara.speech.request.OverPageRequest;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

/**
 * The fuzzy landing page: the ad over its own blurred icon. Without over-page data in its extras
 * it fetches them first.
 */
public class SpeechVoiceFuzzyLandingActivity extends OverPageLandingActivity {
    public OverPageResult overPageResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanding(getIntent().getParcelableExtra("data"));
        overPageResult = getIntent().getParcelableExtra("over_page_data");
        if (overPageResult == null) {
            new OverPageRequest().load(adDetail.logId, new FuzzyOverPageCallback(this));
        } else {
            showOverPage();
        }
    }

    public void showOverPage() {
        showLanding(overPageResult, adDetail.iconUrl, true);
    }
}
