/*
 * Robolectric tests of the voice ad SDK's entry point. VoiceTests.start prepares each test, and
 * VoiceTests.load asks the voice ad server for a named ad and returns the outcome as an array.
 * showVoiceAd then starts the ad's first page from the host activity. Which page starts depends on
 * the ad that was loaded, and the page intent carries that ad as a Parcelable under "data".
 */
package com.meltara.speech;

import android.app.Activity;
import android.content.Intent;

import com.meltara.speech.network.ReportClient;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Init, load an ad from the voice ad server, show its first page. */
@RunWith(RobolectricTestRunner.class)
public class EntranceTest {
    @Before
    public void setUp() throws Exception {
        VoiceTests.start();
    }

    @Test
    public void loadsAnAdAndOpensItsFirstPage() throws Exception {
        // A successful load of the mall ad yields the array {1.5f, 720, 1280}.
        assertArrayEquals(new Object[]{1.5f, 720, 1280}, VoiceTests.load("mall"));
        Activity host = VoiceTests.host();
        SpeechVoiceManager.getVoiceManager().showVoiceAd(host, null);

        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(SpeechVoiceMallActivity.class.getName(), page.getComponent().getClassName());
        SingleAdDetailResult ad = page.getParcelableExtra("data");
        // The ad handed to the page is the one the server sent, with adId 1001.
        assertEquals("1001", ad.adId);
        // Showing the ad also stores its slogan id in the ReportClient singleton's data: s-1001
        // for ad 1001.
        assertEquals("s-1001", ReportClient.ReportClientHolder.INSTANCE.data.sloganId);
    }

    @Test
    public void theFirstPageFollowsTheAd() throws Exception {
        Activity host = VoiceTests.host();
        VoiceTests.load("enter-slogan");
        SpeechVoiceManager.getVoiceManager().showVoiceAd(host, null);
        // An enter-slogan ad starts SpeechVoiceEnterSloganActivity instead of the mall page.
        assertEquals(SpeechVoiceEnterSloganActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        VoiceTests.load("slogan");
        SpeechVoiceManager.getVoiceManager().showVoiceAd(host, null);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(SpeechVoiceSloganIntroduceActivity.class.getName(), page.getComponent().getClassName());
        // The slogan page is given a page count of 1 through EXTRA_PAGE_COUNT.
        assertEquals(1, page.getIntExtra("EXTRA_PAGE_COUNT", 0));
    }

    @Test
    public void aRefusedSlotGivesTheServersCode() throws Exception {
        // A refused slot yields the server's error code and message in place of the three load
        // values.
        assertArrayEquals(new Object[]{8007, "no more ads for this user today"}, VoiceTests.load("refused"));
    }
}
