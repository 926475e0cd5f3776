/*
 * Adds an open/download button to the full-screen slogan introduce page. initData registers an
 * install callback for the ad's package on its install task, initView wires the button to
 * DownloadClickListener, and setupPage sets the button's first label from the ad's landing
 * back-show data. onDestroy removes the callback that initData added.
 */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.overpage.DownloadClickListener;
import com.meltara.speech.overpage.SoundFullInstallCallback;
import com.meltara.speech.support.AppInstallTask;
import com.meltara.speech.support.ScreenUtils;
import com.meltara.speech.voicereadsdk.R;

/**
 * The slogan introduce page, full screen, with its app's download button; the button shows the
 * open label once the app is installed.
 */
public class SpeechVoiceSoundFullActivity extends SpeechVoiceSloganIntroduceActivity {
    public AppInstallTask appInstallTask;
    public AppInstallTask.InstallCallback installCallback;
    public TextView openButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ScreenUtils.setFullScreen(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the callback instance stored in initData.
        appInstallTask.removeListener(installCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_sound_full;
    }

    @Override
    public void initData() {
        // adDetail must be set when this runs, since its id, log id and package name key the
        // install task below.
        super.initData();
        appInstallTask = AppInstallTask.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        installCallback = new SoundFullInstallCallback(this);
        appInstallTask.addListener(installCallback);
    }

    @Override
    public void initView() {
        // super first, so the inherited views exist before this page adds its button.
        super.initView();
        openButton = findViewById(R.id.xlx_voice_introduce_open);
        openButton.setOnClickListener(new DownloadClickListener(this));
    }

    @Override
    public void setupPage() {
        super.setupPage();
        // The first label comes from landingBackShow, which must be present; the install callback
        // may change the text later.
        openButton.setText(adDetail.landingBackShow.downloadText);
    }
}
