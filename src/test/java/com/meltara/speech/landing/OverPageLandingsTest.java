/*
 * Tests the popup-window, fuzzy and clock over-page landing activities. Each one reads the ad and
 * the over-page result from extras under its own keys: the popup takes "data" for the result and
 * "single_detail" for the ad, the fuzzy page the reverse with "over_page_data", and the clock page
 * "ad_detail" and "data". The first test passes both objects in. The second passes only the ad, so
 * the popup and fuzzy pages fetch the result from the stub server.
 */
package com.meltara.speech.landing;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.meltara.speech.VoiceTests;
import com.meltara.speech.support.JsonUtils;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWindowLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import voiceserver.VoiceAdServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverPageLandingsTest {
    /**
     * The ad JSON uses unquoted keys and single quotes, which Gson's fromJson(String) reads in
     * lenient mode.
     */
    final SingleAdDetailResult ad = JsonUtils.gson.fromJson("{adId:'5',logId:'log-5',packageName:'com.example.five',"
            + "adName:'Five',adContent:'Five for you',landingBackShow:{isShow:false}}", SingleAdDetailResult.class);
    /**
     * downloadMethod 1 with a downloadUrl: the test below expects the action button to open that
     * URL in the plain web page.
     */
    final OverPageResult result = JsonUtils.gson.fromJson("{buttonMsg:'Get it',downloadMethod:1,"
            + "downloadUrl:'https://landing.example/get'}", OverPageResult.class);

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    <T extends Activity> T open(Class<T> type, Intent extras) {
        // setClass retargets the intent at the activity and keeps its extras.
        return Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void landingsShowTheAdWithTheGivenResultsAction() {
        SpeechVoicePopupWindowLandingActivity popup = open(SpeechVoicePopupWindowLandingActivity.class,
                new Intent().putExtra("data", result).putExtra("single_detail", ad).putExtra("poster_bg", ""));
        assertEquals("Five", text(popup, R.id.xlx_voice_landing_name));
        assertEquals("Get it", text(popup, R.id.xlx_voice_landing_action));
        SpeechVoiceFuzzyLandingActivity fuzzy = open(SpeechVoiceFuzzyLandingActivity.class,
                new Intent().putExtra("data", ad).putExtra("over_page_data", result));
        assertEquals("Get it", text(fuzzy, R.id.xlx_voice_landing_action));
        SpeechVoiceClockLandingActivity clock = open(SpeechVoiceClockLandingActivity.class,
                new Intent().putExtra("ad_detail", ad).putExtra("data", result));
        assertEquals("Five for you", text(clock, R.id.xlx_voice_landing_content));

        // downloadMethod 1: the action opens the download page in the plain web page
        clock.findViewById(R.id.xlx_voice_landing_action).performClick();
        Intent web = shadowOf(clock).getNextStartedActivity();
        assertEquals("https://landing.example/get", web.getStringExtra("url"));
        clock.findViewById(R.id.xlx_voice_landing_close).performClick();
        // After the clock page's close click, all three pages are expected to be finishing.
        assertEquals(true, clock.isFinishing() && popup.isFinishing() && fuzzy.isFinishing());
    }

    @Test
    public void popupAndFuzzyFetchTheOverPageWhenNotGiven() throws Exception {
        VoiceTests.start();
        VoiceTests.load("landing-popup");
        SingleAdDetailResult served = SpeechVoiceManager.getVoiceManager().adDetail;
        SpeechVoicePopupWindowLandingActivity popup = open(SpeechVoicePopupWindowLandingActivity.class,
                new Intent().putExtra("single_detail", served));
        // No result extra was given, so the popup fills result from a getOverPage request before
        // its action text is set.
        VoiceTests.waitUntil(() -> popup.result != null);
        assertEquals("See the app", text(popup, R.id.xlx_voice_landing_action));
        SpeechVoiceFuzzyLandingActivity fuzzy = open(SpeechVoiceFuzzyLandingActivity.class, new Intent().putExtra("data", served));
        VoiceTests.waitUntil(() -> fuzzy.overPageResult != null);
        assertEquals("See the app", text(fuzzy, R.id.xlx_voice_landing_action));
        // The fuzzy page stores the fetched result back in its own intent under over_page_data.
        assertEquals(fuzzy.overPageResult, fuzzy.getIntent().getParcelableExtra("over_page_data"));
        // Index 1 is the fuzzy page's request, since the popup's came first; it carries the served
        // ad's logId.
        assertEquals(served.logId, VoiceAdServer.received("getOverPage").get(1).body.get("logId").getAsString());
    }
}
