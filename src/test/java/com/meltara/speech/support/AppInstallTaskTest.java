/*
 * Tests the task that downloads, installs and opens an advertised app. One full run on the sound
 * page starts the download service by hand, opens the finished file through the SDK's file
 * provider, and sees an installed package turn the button into one that launches the app. Smaller
 * checks show how status codes and the file on disk decide whether a download is active, complete
 * or ready. A SetDownloader replaces the task's file store, so a test sets the status and the
 * downloaded flag and sees what download was requested.
 */
package com.meltara.speech.support;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.meltara.speech.VoiceTests;
import com.meltara.speech.animation.PageJumpStepTest;
import com.meltara.speech.overpage.IntroducePagesTest;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import voiceserver.VoiceAdServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppInstallTaskTest {
    /** A downloader whose status a test sets; it records what it is asked to download. */
    public static class SetDownloader extends ApkDownloader {
        /**
         * Returned by getStatus for any path. The active and complete checks read it.
         */
        public int status;
        /**
         * Returned by isDownloaded for any path.
         */
        public boolean downloaded;
        /**
         * The last info passed to download, or null before any. Nothing is actually fetched.
         */
        public DownloadInfo started;

        public SetDownloader(Context context) {
            super(context);
        }

        @Override
        public int getStatus(String path) {
            return status;
        }

        @Override
        public boolean isDownloaded(String path) {
            return downloaded;
        }

        @Override
        public void download(DownloadInfo info) {
            started = info;
        }
    }

    Application app;
    AppInstallTask task;
    SetDownloader downloader;
    File apk;

    @Before
    public void setUp() throws Exception {
        // each test has its own app and files dir; FileProvider and AppInstallTask keep the first ones
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AppInstallTask.instances.clear();
        ProgressReporter.handlers.clear();
        app = RuntimeEnvironment.getApplication();
        SpeechVoiceSdk.init(app, "app");
        task = new AppInstallTask(app, "a1", "", "com.example.game");
        downloader = new SetDownloader(app);
        // The task's file store is swapped for the test downloader before any check. apk is where
        // the task's file would be saved.
        task.fileStore = downloader;
        apk = new File(downloader.getSavePath(task.getFilePath()));
    }

    @Test
    public void theSoundPageDownloadsInstallsThroughTheProviderAndLaunchesOnceInstalled() throws Exception {
        // Pausing the choreographer keeps frame callbacks from running while the looper works.
        ShadowChoreographer.setPaused(true);
        VoiceAdServer.start(IntroducePagesTest.ADS);
        VoiceTests.load("intro-sound-full");
        Activity host = VoiceTests.host();
        SpeechVoiceManager.getVoiceManager().showVoiceAd(host, null);
        SpeechVoiceSoundFullActivity page = Robolectric.buildActivity(SpeechVoiceSoundFullActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("下载", page.openButton.getText().toString());
        page.openButton.performClick();

        Intent[] install = new Intent[1];
        // Each round runs any service the SDK asked for inside the test, which carries the
        // download out. It keeps the started ACTION_VIEW activity, the install, and drops other
        // started activities.
        VoiceTests.waitUntil(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started).create().startCommand(0, 1);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            install[0] = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : install[0];
            return install[0] != null;
        });
        // The install's uri comes from the SDK's provider authority, and the saved file matches
        // the server's apk byte for byte.
        assertEquals("com.meltara.speech.voicereadsdk.SpeechFileProvider", install[0].getData().getAuthority());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/voiceserver/files/app.apk")),
                Files.readAllBytes(Paths.get(page.appInstallTask.fileStore.getSavePath(page.appInstallTask.getFilePath()))));
        assertEquals(page.adDetail.tagId, VoiceAdServer.received("reportDownload").get(0).body.get("tagId").getAsString());

        // A launcher activity is registered for the package before its install is broadcast, so
        // the open button has something to launch.
        ComponentName main = new ComponentName("com.example.skytour", "com.example.skytour.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.skytour")));
        VoiceTests.waitUntil(() -> !VoiceAdServer.received("reportLandingInstall").isEmpty());
        assertEquals("打开", page.openButton.getText().toString());

        // runFor lets the page go on, and the loop then drains what it started, so the last check
        // sees only the activity the click starts.
        VoiceTests.runFor(600);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages the sound page went on to
        }
        page.openButton.performClick();
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void pendingStartedConnectedAndProgressCountAsActive() {
        // Pending, started, connected and progress map to 1, 2, 3 and 6. Every other code tried is
        // not active.
        for (int status : new int[]{1, 2, 3, 6}) {
            downloader.status = status;
            assertTrue(task.isDownloadActive());
        }
        for (int status : new int[]{0, 5, -1, -2, -3}) {
            downloader.status = status;
            assertFalse(task.isDownloadActive());
        }
    }

    @Test
    public void completeNeedsTheFileAndTheStatusReadyEitherOrTheDownloadedFlag() throws Exception {
        // Status -3 is not complete without the file but makes the apk ready, and with the file it
        // is complete. -2 with the file is not complete yet still ready. With the file gone, only
        // the downloaded flag makes it ready.
        downloader.status = -3;
        assertFalse(task.isDownloadComplete());
        assertTrue(task.isApkReady());
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        assertTrue(task.isDownloadComplete());
        downloader.status = -2;
        assertFalse(task.isDownloadComplete());
        assertTrue(task.isApkReady());
        apk.delete();
        assertFalse(task.isApkReady());
        downloader.downloaded = true;
        assertTrue(task.isApkReady());
    }

    @Test
    public void theAdsLogAndTagIdsGoWithTheInstallAndTheDownload() throws Exception {
        downloader.status = -3;
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        // With status -3 and the file present, startDownload keeps the ad's log and tag ids and
        // opens the install at once instead of downloading.
        task.startDownload(PageJumpStepTest.ad("logId:'l9',tagId:'t9'"), "landing_download_click");
        assertEquals("l9", task.logId);
        assertEquals("t9", task.tagId);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        apk.delete();
        // With the file gone and status 0, it hands the downloader an info carrying the tag id and
        // the apk's save path.
        downloader.status = 0;
        task.startDownload(PageJumpStepTest.ad("logId:'l9',tagId:'t9'"), "landing_download_click");
        assertEquals("t9", downloader.started.getTagId());
        assertEquals("t9", task.tagId);
        assertEquals(apk.getPath(), downloader.started.getSavePath());

        downloader.started = null;
        // Status 3, an active download, leaves the downloader without a new request.
        downloader.status = 3;
        task.startDownload(PageJumpStepTest.ad(""), "landing_download_click");
        assertEquals(null, downloader.started);
    }
}
