package com.meltara.speech.support;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.meltara.speech.animation.PageJumpStepTest;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppInstallTaskTest {
    /** A downloader whose status a test sets; it records what it is asked to download. */
    public static class SetDownloader extends ApkDownloader {
        public int status;
        public boolean downloaded;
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
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SpeechVoiceSdk.init(app, "app");
        task = new AppInstallTask(app, "a1", "", "com.example.game");
        downloader = new SetDownloader(app);
        task.fileStore = downloader;
        apk = new File(downloader.getSavePath(task.getFilePath()));
    }

    @Test
    public void pendingStartedConnectedAndProgressCountAsActive() {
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
        task.startDownload(PageJumpStepTest.ad("logId:'l9',tagId:'t9'"), "landing_download_click");
        assertEquals("l9", task.logId);
        assertEquals("t9", task.tagId);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        apk.delete();
        downloader.status = 0;
        task.startDownload(PageJumpStepTest.ad("logId:'l9',tagId:'t9'"), "landing_download_click");
        assertEquals("t9", downloader.started.getTagId());
        assertEquals("t9", task.tagId);
        assertEquals(apk.getPath(), downloader.started.getSavePath());

        downloader.started = null;
        downloader.status = 3;
        task.startDownload(PageJumpStepTest.ad(""), "landing_download_click");
        assertEquals(null, downloader.started);
    }
}
