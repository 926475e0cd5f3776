/*
 * Checks what pages send to and take from the server started in setUp. It covers the view event
 * the mall page reports, the page config and retry-install result a page fetches, and when
 * showRetryInstall shows its dialog. Pages are built by Robolectric from VoiceTests.pageIntent
 * intents; TestPage gives page behaviour with an empty step list. Each test waits on the main
 * looper until the server's answers are applied.
 */
package com.meltara.speech;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonObject;
import com.meltara.speech.support.JsonUtils;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Page events and calls reach the servers; the page config and retry-install prompt. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @Before
    public void setUp() throws Exception {
        VoiceTests.start();
    }

    @Test
    public void pageViewsReachTheLogServerWithTheAdsIds() throws Exception {
        VoiceTests.load("mall");
        Activity host = VoiceTests.host();
        SpeechVoiceManager.getVoiceManager().showVoiceAd(host, null);
        // Setting up the page that showVoiceAd started is what leads to the reading_page_view
        // report checked below.
        Robolectric.buildActivity(SpeechVoiceMallActivity.class, shadowOf(host).getNextStartedActivity()).setup();

        // report returns the last matching body the server received, or null, so the wait ends
        // once one has arrived.
        VoiceTests.waitUntil(() -> VoiceTests.report("reading_page_view") != null);
        JsonObject report = VoiceTests.report("reading_page_view");
        assertEquals("1001", report.get("adId").getAsString());
        assertEquals("s-1001", report.get("sloganId").getAsString());
        assertEquals("v-1001", report.get("voiceId").getAsString());
        // privateParams arrives as a JSON string rather than a nested object, holding reading_type
        // 0 for the mall page.
        assertEquals("{\"reading_type\":0}", report.get("privateParams").getAsString());
    }

    @Test
    public void aPageFetchesItsConfigAndShowsTheRetryPrompt() throws Exception {
        VoiceTests.load("slogan");
        VoiceTests.TestPage page = Robolectric.buildActivity(VoiceTests.TestPage.class,
                VoiceTests.pageIntent(VoiceTests.TestPage.class, SpeechVoiceManager.getVoiceManager().adDetail, 1)).setup().get();

        // The wait needs both the fetched config and a shown dialog, because the "slogan" data
        // carries a retry package.
        VoiceTests.waitUntil(() -> page.presenter.state.pageConfig != null && !ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(2, page.pageConfig.spotVoice.microphoneHoldTime);
        assertEquals("com.example.skytour", page.retryInstall.getPackageName());
    }

    @Test
    public void anEmptyRetryConfigIsKeptAndPromptsNothing() throws Exception {
        VoiceTests.load("mall");
        VoiceTests.TestPage page = Robolectric.buildActivity(VoiceTests.TestPage.class,
                VoiceTests.pageIntent(VoiceTests.TestPage.class, SpeechVoiceManager.getVoiceManager().adDetail, 1)).setup().get();

        // With "mall", the retry config is an array that fails to parse (see NetworkTest), yet the
        // page still ends with a non-null retryInstall whose package is null, and no dialog is
        // shown.
        VoiceTests.waitUntil(() -> page.retryInstall != null);
        assertNull(page.retryInstall.getPackageName());
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theRetryPromptShowsOnTheRightPage() throws Exception {
        // A bare ad and a retry extra with an empty package are used so that setup itself shows no
        // dialog before the cases run.
        SingleAdDetailResult ad = JsonUtils.gson.fromJson("{\"adId\":\"1\"}", SingleAdDetailResult.class);
        VoiceTests.TestPage page = Robolectric.buildActivity(VoiceTests.TestPage.class,
                VoiceTests.pageIntent(VoiceTests.TestPage.class, ad, 1).putExtra("EXTRA_RETRY_INSTALL", retry("", 1))).setup().get();
        // readFirst, prompt timing, page count, package -> shown
        Object[][] cases = {
                {0, 1, 1, "com.a", true}, {0, 1, 2, "com.a", false}, {0, 2, 2, "com.a", true}, {0, 2, 1, "com.a", false},
                {1, 2, 1, "com.a", true}, {1, 1, 2, "com.a", false}, {0, 1, 1, "", false}};
        // By the table, with readFirst 0 the prompt shows when its timing equals the page count.
        // With readFirst 1, timing 2 shows on page 1 and timing 1 does not show on page 2. An
        // empty package shows nothing.
        for (Object[] c : cases) {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Dialogs pile up across cases, so the count taken before each call makes the check
            // about that call alone.
            int before = shown.size();
            page.adDetail.readFirst = (int) c[0];
            // Only the intent extra is changed between cases, so showRetryInstall must read the
            // page count at call time.
            page.getIntent().putExtra("EXTRA_PAGE_COUNT", (int) c[2]);
            page.showRetryInstall(retry((String) c[3], (int) c[1]));
            // Idling runs anything showRetryInstall posted to the main thread before the dialogs
            // are counted.
            shadowOf(page.getMainLooper()).idle();
            assertEquals(java.util.Arrays.toString(c), c[4], ShadowDialog.getShownDialogs().size() > before);
        }
    }

    private static RetryInstallResult retry(String packageName, int timing) {
        // The package and timing are spliced into JSON and parsed by the same Gson used for server
        // data.
        return JsonUtils.gson.fromJson("{\"packageName\":\"" + packageName + "\",\"promptTiming\":" + timing + "}", RetryInstallResult.class);
    }
}
