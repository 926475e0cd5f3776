/*
 * Checks, under Robolectric, how ResultNavigator handles the landing page's back press and its
 * download button. Each test gets a fresh Activity registered with ActivityTracker and an
 * AppInstallTask whose file store is the recording SetDownloader. A test then reads back the
 * download that was started, its URL, and the activity the page launched. The download helper
 * clears the recorded download before each call, so every assertion sees only that call's effect.
 */
package com.meltara.speech.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.meltara.speech.animation.PageJumpStepTest;
import com.meltara.speech.dialog.LandingExitDialog;
import com.meltara.speech.lifecycle.ActivityTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultNavigatorTest {
    Activity page;
    AppInstallTask task;
    AppInstallTaskTest.SetDownloader downloader;
    /**
     * The ad is parsed from this JSON fragment by PageJumpStepTest.ad, and its download URL is the
     * one both tests expect the task to start.
     */
    SingleAdDetailResult ad = PageJumpStepTest.ad("downloadUrl:'https://voiceapi.sdk.example/files/app.apk'");

    @Before
    public void setUp() {
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), "app");
        page = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityTracker.register(page);
        task = new AppInstallTask(page, "a1", "l1", "com.example.game");
        downloader = new AppInstallTaskTest.SetDownloader(page);
        // With the task's file store replaced, any download the navigator starts lands in
        // downloader.started. The test also sets the file's state through downloader.status.
        task.fileStore = downloader;
    }

    /**
     * Wraps the fragment in braces so tests can write bare field lists. Gson's fromJson reads
     * leniently, which lets unquoted keys and single-quoted strings through.
     */
    static OverPageResult overPage(String json) {
        return JsonUtils.gson.fromJson("{" + json + "}", OverPageResult.class);
    }

    @Test
    public void backAsksToDownloadWhileTheApkIsMissingElseClosesThePages() {
        // With the second argument false, no dialog is shown and the page stays open.
        ResultNavigator.handleLandingBack(page, false, task, ad);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(page.isFinishing());

        // With it true and the APK not yet there, LandingExitDialog appears. Its download button
        // starts the ad's download and still leaves the page open.
        ResultNavigator.handleLandingBack(page, true, task, ad);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LandingExitDialog && dialog.isShowing());
        dialog.findViewById(R.id.xlx_voice_exit_download).performClick();
        assertEquals("https://voiceapi.sdk.example/files/app.apk", downloader.started.getUrl());
        assertFalse(page.isFinishing());

        // Once the recorder reports status -3, the same back press finishes the page instead of
        // asking.
        downloader.status = -3;
        ResultNavigator.handleLandingBack(page, true, task, ad);
        assertTrue(page.isFinishing());
    }

    /**
     * Clearing started first means a null afterwards proves this call began no download. The
     * return value is the activity the call launched, or null if it launched none.
     */
    Intent download(OverPageResult overPage, boolean isExitPop) {
        downloader.started = null;
        ResultNavigator.handleDownloadWithOptions(page, task, overPage, ad, isExitPop, "landing_download_click");
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void downloadGoesThroughTheWebTheH5AppInfoOrTheTask() {
        // Download method 1 with a landing URL opens SpeechWebViewActivity and starts no download.
        Intent web = download(overPage("downloadMethod:1,downloadUrl:'https://landing.example/d'"), false);
        assertEquals(SpeechWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertNull(downloader.started);

        OverPageResult h5 = overPage("advertAppInfo:{hasAdvertAppInfo:true,adAppInfoShowType:'h5'}");
        // An h5 app-info block opens SpeechVoiceAppInfoActivity only when isExitPop is false. With
        // isExitPop true it opens nothing and starts the task's download of the ad's URL instead.
        assertEquals(SpeechVoiceAppInfoActivity.class.getName(), download(h5, false).getComponent().getClassName());
        assertNull(download(h5, true));
        assertEquals(ad.downloadUrl, downloader.started.getUrl());
        // With the sdk show type, no page opens and the download starts directly.
        assertNull(download(overPage("advertAppInfo:{hasAdvertAppInfo:true,adAppInfoShowType:'sdk'}"), false));
        assertEquals(ad.downloadUrl, downloader.started.getUrl());
    }
}
