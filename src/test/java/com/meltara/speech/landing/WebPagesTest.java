/*
 * Tests the web landing page, the plain web page and the web download listener. landing() builds
 * the landing page with a URL, the ad, raw JSON data and need_reset_time. addStoreApp() registers
 * one resolver for STORE_LINK, so each test can compare how a scheme link is handled before and
 * after something can open it. The download test swaps the listener's downloader for a stub that
 * records save paths and reports a status the test sets.
 */
package com.meltara.speech.landing;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.support.ApkDownloader;
import com.meltara.speech.support.FileNames;
import com.meltara.speech.support.JsonUtils;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.senduobus.EventBus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * A non-web scheme that resolves only after addStoreApp() has run.
     */
    static final String STORE_LINK = "market://details?id=com.example.app";
    final SingleAdDetailResult ad = JsonUtils.gson.fromJson(
            "{adId:'7',logId:'log-7',packageName:'com.example.app'}", SingleAdDetailResult.class);

    SpeechWebLocationActivity landing() {
        // The URL ends in '#' so that the raw data, URL-encoded, is appended after it as the
        // fragment (checked on the first test's first assert).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechWebLocationActivity.class)
                .putExtra("url", "https://landing.example?sdk=1#").putExtra("data", ad)
                .putExtra("raw_data", "{\"a\":1}").putExtra("need_reset_time", true);
        return Robolectric.buildActivity(SpeechWebLocationActivity.class, intent).setup().get();
    }

    void addStoreApp() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.store";
        info.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK)), info);
    }

    @Test
    public void webLandingJoinsItsClientsAndTheInstallResult() {
        List<Object> events = new ArrayList<>();
        // Every event posted on the default bus is captured, so the close event sent on load can
        // be checked.
        EventBus.getDefault().register(events::add);
        SpeechWebLocationActivity page = landing();
        WebView web = page.webView;
        assertEquals("https://landing.example?sdk=1#" + Uri.encode("{\"a\":1}"), shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Tea Garden");
        assertEquals("Tea Garden", page.titleView.getText().toString());

        // One second of the main looper ends the entrance animation, after which the anim view is
        // gone, CLOSE_VOICE has been posted, and resetTime() has run because need_reset_time was
        // true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.animationEnded);
        assertEquals(View.GONE, page.animView.getVisibility());
        assertEquals(EventBusEntity.CLOSE_VOICE, ((EventBusEntity) events.get(0)).type);
        assertEquals("resetTime()", shadowOf(web).getLastEvaluatedJavascript());

        // An install broadcast for the ad's package is passed to the page as install_result with
        // the package name.
        page.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("install_result(\"com.example.app\")", shadowOf(web).getLastEvaluatedJavascript());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechWebViewActivity.class);
        // start() only starts an activity from the page; the started intent is then used to build
        // the plain page.
        SpeechWebViewActivity.start(page, "https://landing.example/download", ad, "Download", "", true);
        SpeechWebViewActivity plain = Robolectric.buildActivity(SpeechWebViewActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("https://landing.example/download", shadowOf(plain.webView).getLastLoadedUrl());
        shadowOf(plain.webView).getWebChromeClient().onReceivedTitle(plain.webView, "App download");
        assertEquals("App download", plain.titleView.getText().toString());
    }

    @Test
    public void webPageClientKeepsWebLinksAndOpensOnlyResolvedSchemes() {
        SpeechWebLocationActivity page = landing();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // Web links are loaded in the same WebView and still reported as handled (true).
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://landing.example/more"));
        assertEquals("https://landing.example/more", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(page.webView, STORE_LINK));
        // Before a store is registered, the market link is also claimed (true), but no activity is
        // started.
        assertNull(shadowOf(page).getNextStartedActivity());
        addStoreApp();
        assertTrue(client.shouldOverrideUrlLoading(page.webView, STORE_LINK));
        assertEquals(Uri.parse(STORE_LINK), shadowOf(page).getNextStartedActivity().getData());
    }

    @Test
    public void plainWebViewClientFallsBackWhenNoAppTakesTheScheme() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechWebViewActivity.class)
                .putExtra("url", "https://landing.example/download");
        SpeechWebViewActivity page = Robolectric.buildActivity(SpeechWebViewActivity.class, intent).setup().get();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "http://landing.example/b"));
        assertEquals("http://landing.example/b", shadowOf(page.webView).getLastLoadedUrl());
        // checkActivities(true) makes Robolectric throw when no activity resolves an intent, so
        // the unresolved market link really fails here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Unlike the landing page, the plain page returns false for a link nothing can open,
        // leaving it to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, STORE_LINK));
        addStoreApp();
        assertTrue(client.shouldOverrideUrlLoading(page.webView, STORE_LINK));
        assertEquals(Uri.parse(STORE_LINK), shadowOf(page).getNextStartedActivity().getData());
    }

    @Test
    public void downloadListenerResumesOnlyWhatIsNeitherRunningNorFinished() throws Exception {
        SpeechWebLocationActivity page = landing();
        List<String> downloads = new ArrayList<>();
        // A one-element array lets the anonymous downloader read a status that the test changes
        // between calls.
        int[] status = {0};
        WebDownloadListener listener = new WebDownloadListener(page);
        listener.downloader = new ApkDownloader(page) {
            @Override
            public int getStatus(String path) {
                return status[0];
            }

            @Override
            public boolean isDownloading(String path) {
                return status[0] == 3;
            }

            @Override
            public void download(DownloadInfo info) {
                downloads.add(info.getSavePath());
            }
        };
        String url = "https://voiceapi.sdk.example/files/app.apk";
        // The expected save path is the app's external Downloads directory with
        // FileNames.getFileName(url) plus ".apk".
        File apk = new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), FileNames.getFileName(url) + ".apk");
        listener.onDownloadStart(url, "", "", "application/vnd.android.package-archive", 10);
        // With status 0 and no file yet, the first call queues a download at that path.
        assertEquals(apk.getPath(), downloads.get(0));

        assertTrue(apk.createNewFile());
        status[0] = 3; // downloading
        listener.onDownloadStart(url, "", "", "", 10);
        status[0] = -3; // finished: install instead
        listener.onDownloadStart(url, "", "", "", 10);
        // With the file present, neither the running (3) nor the finished (-3) status queues
        // another download, so there is still one.
        assertEquals(1, downloads.size());
        status[0] = -1; // failed: start again
        listener.onDownloadStart(url, "", "", "", 10);
        // A failed status (-1) queues the same path again, making two.
        assertEquals(2, downloads.size());
    }
}
