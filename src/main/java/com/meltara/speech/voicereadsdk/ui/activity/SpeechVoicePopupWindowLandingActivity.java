package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import com.meltara.speech.landing.OverPageLandingActivity;
import com.meltara.speech.landing.PopupOverPageCallback;
import com.meltara.speech.request.OverPageRequest;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

/**
 * The popup landing page: the ad over its poster, in a window above the app. Without over-page
 * data in its extras it fetches them first.
 */
public class SpeechVoicePopupWindowLandingActivity extends OverPageLandingActivity {
    public OverPageResult result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanding(getIntent().getParcelableExtra("single_detail"));
        result = getIntent().getParcelableExtra("data");
        if (result == null) {
            new OverPageRequest().load(adDetail.logId, new PopupOverPageCallback(this));
        } else {
            showOverPage();
        }
    }

    public void showOverPage() {
        showLanding(result, getIntent().getStringExtra("poster_bg"), false);
    }
}
