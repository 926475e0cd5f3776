/*
 * Tests the video introduce pages. The full-screen test goes through the SDK as an app would: it
 * starts the stub server, initialises the SDK, loads the slot, shows the ad on a host activity and
 * builds the page from the intent the host started. It then follows the countdowns and mute report
 * through to the hand-off to the slogan-read page. The half-page test builds its page straight
 * from an ad config, so it needs no server.
 */
package com.meltara.speech.overpage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltara.speech.VoiceTests;
import com.meltara.speech.animation.PageJumpStepTest;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoHalfActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import voiceserver.VoiceAdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroducePagesTest {
    public static final String ADS = "stubs/voiceserver/ads-introduce.json";

    @Test
    public void theVideoPagePlaysCountsDownMutesAndHandsTheOverPageOn() throws Exception {
        VoiceAdServer.start(ADS);
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), "test-app");
        VoiceTests.load("intro-video-full");
        Activity host = VoiceTests.host();
        // The listener is null; the test reads the started intent from the host instead.
        SpeechVoiceManager.getVoiceManager().showVoiceAd(host, null);
        SpeechVoiceVideoFullActivity page = Robolectric.buildActivity(SpeechVoiceVideoFullActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The reward countdown starts at 2 s and the close countdown at 1 s.
        assertEquals("看完视频领奖励 2s", page.countDown.getText().toString());
        assertEquals("1s", page.countDownClose.getText().toString());
        assertEquals("下载", page.downloadButton.getText().toString());

        page.muteCheckBox.performClick();
        VoiceTests.waitUntil(() -> VoiceTests.report("voice_control_click") != null);
        // A mute click reports voice_control_click with control_type 0 in its private params.
        assertEquals("{\"control_type\":0}", VoiceTests.report("voice_control_click").get("privateParams").getAsString());

        VoiceTests.waitUntil(() -> "关闭".contentEquals(page.countDownClose.getText()));
        // After the close countdown shows "关闭", the page finishes without a click once the video
        // part ends.
        VoiceTests.waitUntil(page::isFinishing);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SpeechVoiceSloganReadActivity.class.getName(), next.getComponent().getClassName());
        // The next page receives page count 2 and the over page, whose raw data is the stub's
        // JSON; only one getOverPage request was made.
        assertEquals(2, next.getIntExtra("EXTRA_PAGE_COUNT", 0));
        assertEquals("{\"title\":\"Sky Tour\"}", next.<OverPageResult>getParcelableExtra("EXTRA_OVER_PAGE").getRawData());
        assertEquals(1, VoiceAdServer.received("getOverPage").size());
    }

    @Test
    public void withoutShowCloseTheCloseIsThereAtOnceAndTheHalfPageWaitsForIt() throws Exception {
        // With playFirstShowClose set to 0, the close text is shown as soon as the page is set up.
        Intent intent = VoiceTests.pageIntent(SpeechVoiceVideoHalfActivity.class, PageJumpStepTest.ad(
                "showType:2,playFirstShowClose:0,advertVideoIntroduce:{showType:2,videoUrl:'v.mp4'}"), 1);
        SpeechVoiceVideoHalfActivity page = Robolectric.buildActivity(SpeechVoiceVideoHalfActivity.class, intent).setup().get();
        assertEquals("关闭", page.countDownClose.getText().toString());
        VoiceTests.runFor(2500);
        assertEquals(View.GONE, page.muteCheckBox.getVisibility());
        // Even after 2.5 s the half page keeps the mute box hidden and does not finish; only the
        // close click finishes it.
        assertFalse(page.isFinishing());
        page.countDownClose.performClick();
        assertTrue(page.isFinishing());
    }
}
