/*
 * Shows the advertised app from the ad in the "data" extra and ties the page to the AppInstallTask
 * for that ad's ids and package. Progress goes to an AppInfoProgressHandler, and an install
 * callback relabels the download button. Both are detached in onDestroy. Back either simply closes
 * the page or goes through ResultNavigator's landing back handling, depending on how the page was
 * opened.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.landing.AppInfoProgressHandler;
import com.meltara.speech.lifecycle.ActivityTracker;
import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.support.AppInstallTask;
import com.meltara.speech.support.ProgressReporter;
import com.meltara.speech.support.ImageLoaders;
import com.meltara.speech.support.ResultNavigator;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * The advertised app's information page: its icon, name and introduction, the way to its
 * permissions, and a download button that shows the download's progress.
 */
public class SpeechVoiceAppInfoActivity extends VoiceBaseActivity {
    public SingleAdDetailResult adDetail;
    /** Opened over a page whose download button asked for it, rather than as the landing page. */
    public boolean fromDownload;
    public AppInstallTask installTask;
    public AppInfoProgressHandler progressHandler;
    public AppInstallTask.InstallCallback installCallback;

    /**
     * Opening the page through this method sets both extras that onCreate reads.
     */
    public static void start(Context context, SingleAdDetailResult detail, boolean fromDownload) {
        Intent intent = new Intent(context, SpeechVoiceAppInfoActivity.class);
        intent.putExtra("data", detail);
        intent.putExtra("from_download", fromDownload);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.register(this);
        setContentView(R.layout.xlx_voice_activity_app_info);
        adDetail = getIntent().getParcelableExtra("data");
        fromDownload = getIntent().getBooleanExtra("from_download", false);
        // The ad must be in the extras, because its id, log id and package name pick the install
        // task.
        installTask = AppInstallTask.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);

        ImageLoaders.getImageLoader().loadImage(this, adDetail.iconUrl, (ImageView) findViewById(R.id.xlx_voice_app_icon));
        ((TextView) findViewById(R.id.xlx_voice_app_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_app_desc)).setText(adDetail.adContent);
        TextView downloadButton = findViewById(R.id.xlx_voice_download_button);
        progressHandler = new AppInfoProgressHandler(this, installTask,
                (ProgressBar) findViewById(R.id.xlx_voice_download_progress), downloadButton, adDetail);
        // While the page lives its task is watched: progress reaches the handler, an install the button.
        installCallback = packageName -> downloadButton.setText("打开");
        installTask.addListener(installCallback);
        downloadButton.setOnClickListener(v -> ResultNavigator.handleDownload(this, installTask, null, adDetail));
        // The permission page gets the same ad under "data", which it reads back in its own
        // onCreate.
        findViewById(R.id.xlx_voice_app_permission).setOnClickListener(v -> startActivity(
                new Intent(this, SpeechVoiceAppPermissionActivity.class).putExtra("data", adDetail)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback and the handler keeps the task and the ProgressReporter list from
        // still reaching this destroyed page.
        installTask.removeListener(installCallback);
        ProgressReporter.handlers.remove(progressHandler);
    }

    @Override
    public void onBackPressed() {
        // Opened from a download button, back just closes this page. As the landing page, back
        // goes to ResultNavigator with the task and the ad.
        if (fromDownload) {
            super.onBackPressed();
        } else {
            ResultNavigator.handleLandingBack(this, true, installTask, adDetail);
        }
    }
}
