package com.meltara.speech.landing;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.lifecycle.ActivityTracker;
import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.support.AppInstallTask;
import com.meltara.speech.support.ImageLoaders;
import com.meltara.speech.support.ResultNavigator;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Base of the clock, fuzzy and popup landings: the ad's poster, name and content with the
 * over-page result's action. The action downloads through ResultNavigator; back and the close
 * button leave through it.
 */
public abstract class OverPageLandingActivity extends VoiceBaseActivity {
    public SingleAdDetailResult adDetail;
    public AppInstallTask installTask;

    public void initLanding(SingleAdDetailResult detail) {
        ActivityTracker.register(this);
        setContentView(R.layout.xlx_voice_activity_landing);
        adDetail = detail;
        installTask = AppInstallTask.getInstance(this, detail.adId, detail.logId, detail.packageName);
        findViewById(R.id.xlx_voice_landing_close).setOnClickListener(v -> onBackPressed());
    }

    /** Shows the landing with the result's action; a blurred poster is drawn behind the rest. */
    public void showLanding(OverPageResult result, String poster, boolean blur) {
        ImageView posterView = findViewById(R.id.xlx_voice_landing_poster);
        if (blur) {
            ImageLoaders.getImageLoader().loadBlurImage(this, poster, 25f, posterView);
        } else {
            ImageLoaders.getImageLoader().loadImage(this, poster, posterView);
        }
        ImageLoaders.getImageLoader().loadImage(this, adDetail.iconUrl, (ImageView) findViewById(R.id.xlx_voice_landing_icon));
        ((TextView) findViewById(R.id.xlx_voice_landing_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_landing_content)).setText(adDetail.adContent);
        TextView action = findViewById(R.id.xlx_voice_landing_action);
        if (result != null && !TextUtils.isEmpty(result.getButtonMsg())) {
            action.setText(result.getButtonMsg());
        }
        action.setOnClickListener(v -> ResultNavigator.handleDownload(this, installTask, result, adDetail));
    }

    @Override
    public void onBackPressed() {
        ResultNavigator.handleLandingBack(this, true, installTask, adDetail);
    }
}
