/*
 * Tests the pages that follow the multi-reward landing: the single-reward page, the
 * mission-continue page and the reserved page. Every test starts from
 * MultipleRewardLandingTest.start(). open() gets the page's intent through
 * MultipleRewardLandingTest.jump() and then repoints the manager's adSlot, so the page's later
 * next-ad requests hit a different stub slot. showing() puts fresh ReportData on the report
 * client, and assertExited() checks that the page is finishing and that this data has been cleared
 * to null, which is how the tests detect that the SDK has exited.
 */
package com.meltara.speech.landing;

import android.app.Activity;
import android.content.Intent;

import com.meltara.speech.VoiceTests;
import com.meltara.speech.dialog.RewardDialog;
import com.meltara.speech.network.ReportClient;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import voiceserver.VoiceAdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The single-reward, mission-continue and reserved pages. */
@RunWith(RobolectricTestRunner.class)
public class MultipleRewardPagesTest {
    @Before
    public void setUp() throws Exception {
        MultipleRewardLandingTest.start();
    }

    /** Opens the page PageJumpStep opens for the slot's ad; the next ad comes from nextSlot. */
    static <T extends Activity> T open(Class<T> page, String slot, String nextSlot) throws Exception {
        Intent intent = MultipleRewardLandingTest.jump(slot);
        // adSlot is changed only after jump(), so the jump uses the first slot's ad while every
        // later query uses nextSlot.
        SpeechVoiceManager.getVoiceManager().adSlot = nextSlot;
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The SDK's reporting is on, so an exit shows as it ending. */
    static void showing() {
        // A non-null ReportData marks the SDK as showing; an exit is seen when it becomes null
        // again.
        ReportClient.ReportClientHolder.INSTANCE.data = new ReportClient.ReportData();
    }

    static void assertExited(Activity page) {
        assertTrue(page.isFinishing());
        assertNull(ReportClient.ReportClientHolder.INSTANCE.data);
    }

    @Test
    public void theSinglePageCountsUpGrantsTheRewardAndShowsTheNextAd() throws Exception {
        List<String> verified = new ArrayList<>();
        VoiceTests.load("multi-single");
        SpeechVoiceManager.getVoiceManager().showVoiceAd(VoiceTests.host(), new VoiceAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onRewardVerify(String adId, float reward, int state) {
                // Each verify call is recorded as "adId reward state" so that the whole list can
                // be compared as one string.
                verified.add(adId + " " + reward + " " + state);
            }
        });
        SpeechVoiceMultipleRewardSingleActivity page = open(SpeechVoiceMultipleRewardSingleActivity.class, "multi-single", "multi-single");
        VoiceTests.waitUntil(() -> page.adShown);
        // The first shown dialog is the reward popup for the next ad (7002); it has already been
        // dismissed by the time adShown is set.
        RewardDialog popup = (RewardDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("7002", popup.adInfo.adId);
        assertFalse(popup.isShowing());
        assertEquals("2", page.rewardCountView.getText().toString());
        // The reward is verified exactly once: ad 7002, 2.0, state 1.
        assertEquals("[7002 2.0 1]", verified.toString());
        // One queryNextAd request was made, and the page finished after handing over to the next
        // ad.
        assertEquals(1, VoiceAdServer.received("queryNextAd").size());
        assertTrue(page.isFinishing());
    }

    @Test
    public void noMoreAdsExitsTheSdk() throws Exception {
        showing();
        // The multi-refused next slot yields no ad, so the page finishes without showing one and
        // the SDK exits.
        SpeechVoiceMultipleRewardSingleActivity single = open(SpeechVoiceMultipleRewardSingleActivity.class, "multi-single", "multi-refused");
        VoiceTests.waitUntil(single::isFinishing);
        assertExited(single);
        assertFalse(single.adShown);

        VoiceTests.load("multi-landing");
        SpeechVoiceManager.getVoiceManager().adSlot = "multi-gone";
        // The mission page is built straight from pageIntent with 0 as its page argument, with
        // adSlot already set to multi-gone for its drop query.
        SpeechVoiceMultipleRewardMissionContinueActivity mission = Robolectric.buildActivity(SpeechVoiceMultipleRewardMissionContinueActivity.class, VoiceTests.pageIntent(
                SpeechVoiceMultipleRewardMissionContinueActivity.class, SpeechVoiceManager.getVoiceManager().adDetail, 0)).setup().get();
        // showing() is called after setup so that only the drop click can clear the report data.
        showing();
        mission.findViewById(R.id.xlx_voice_tv_drop).performClick();
        VoiceTests.waitUntil(mission::isFinishing);
        assertExited(mission);
        assertEquals(mission.adDetail.getTagId(), VoiceAdServer.received("queryDropConfirm").get(0).body.get("tagId").getAsString());
    }

    @Test
    public void missionContinueKeepsOnDropsForTheNextAdOrQuits() throws Exception {
        MultipleRewardLandingTest.installApp();
        SpeechVoiceMultipleRewardLandingActivity landing = open(SpeechVoiceMultipleRewardLandingActivity.class, "multi-landing", "multi-landing");
        landing.leave();
        // With the app installed, leave() starts the mission page for a result; the same intent is
        // reused to rebuild that page for each choice below.
        Intent asked = shadowOf(landing).getNextStartedActivityForResult().intent;
        SpeechVoiceMultipleRewardMissionContinueActivity mission = Robolectric.buildActivity(SpeechVoiceMultipleRewardMissionContinueActivity.class, asked).setup().get();
        mission.findViewById(R.id.xlx_voice_tv_continue).performClick();
        assertTrue(mission.isFinishing());
        // The mission page's result code is fed back by hand, and the landing page then launches
        // the app (state 2).
        shadowOf(landing).receiveResult(asked, shadowOf(mission).getResultCode(), null);
        VoiceTests.waitUntil(() -> landing.state == 2);

        mission = Robolectric.buildActivity(SpeechVoiceMultipleRewardMissionContinueActivity.class, asked).setup().get();
        mission.findViewById(R.id.xlx_voice_tv_drop).performClick();
        VoiceTests.waitUntil(mission::isFinishing);
        // Dropping moves on to the next ad, whose first page is the slogan-read page.
        assertEquals(SpeechVoiceSloganReadActivity.class.getName(), shadowOf(mission).getNextStartedActivity().getComponent().getClassName());

        mission = Robolectric.buildActivity(SpeechVoiceMultipleRewardMissionContinueActivity.class, asked).setup().get();
        showing();
        mission.findViewById(R.id.xlx_voice_tv_quit).performClick();
        assertExited(mission);
    }

    @Test
    public void reservedKeepsTheTaskForLaterOrQuits() throws Exception {
        SpeechVoiceMultipleRewardLandingActivity landing = open(SpeechVoiceMultipleRewardLandingActivity.class, "multi-landing", "multi-landing");
        landing.leave();
        Intent asked = shadowOf(landing).getNextStartedActivityForResult().intent;
        // Without installApp(), leave() asks through the reserved page instead of the mission
        // page.
        SpeechVoiceMultipleRewardReservedActivity reserved = Robolectric.buildActivity(SpeechVoiceMultipleRewardReservedActivity.class, asked).setup().get();
        showing();
        reserved.findViewById(R.id.xlx_voice_tv_proceed).performClick();
        assertTrue(reserved.isFinishing());
        // Proceeding finishes both the reserved page and the landing page behind it; the
        // reserveProceed request carries the landing ad's tag id, and reserved is set afterwards.
        assertTrue(landing.isFinishing());
        VoiceTests.waitUntil(() -> reserved.reserved);
        assertEquals(landing.adDetail.getTagId(), VoiceAdServer.received("reserveProceed").get(0).body.get("tagId").getAsString());

        SpeechVoiceMultipleRewardReservedActivity again = Robolectric.buildActivity(SpeechVoiceMultipleRewardReservedActivity.class, asked).setup().get();
        again.findViewById(R.id.xlx_voice_tv_quit).performClick();
        // A fresh reserved page built from the same intent exits the SDK on quit.
        assertExited(again);
    }
}
