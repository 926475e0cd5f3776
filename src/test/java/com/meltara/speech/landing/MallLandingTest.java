/*
 * Plays a mall landing page's goods video on the main-looper clock, with the media duration set
 * through a system property that is cleared after each test. It checks the whole-second countdown,
 * when the tip and buy action appear, what stays at the end, and that buying opens the ad's buy
 * URL.
 */
package com.meltara.speech.landing;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.meltara.speech.support.JsonUtils;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallLandingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallLandingTest {
    /**
     * warnSecond is 1; the test expects the action and tip hidden at 0.7 s played and shown by 1.1
     * s.
     */
    final SingleAdDetailResult ad = JsonUtils.gson.fromJson("{adId:'1001',advertGoods:{videoPath:"
            + "'https://voiceapi.sdk.example/files/video.mp4',goodsName:'Green tea',tip:'Buy now',"
            + "buyUrl:'https://landing.example/buy',warnSecond:1}}", SingleAdDetailResult.class);

    @After
    public void clearDuration() {
        // Cleared so the duration set in a test does not reach later tests in the same JVM.
        System.clearProperty("media.duration.ms");
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void goodsVideoCountsDownShowsTheBuyActionFromTheWarnLineAndBuys() {
        // Set before the page is built so the duration is already in place during setup.
        System.setProperty("media.duration.ms", "3000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechVoiceMallLandingActivity.class).putExtra("data", ad);
        SpeechVoiceMallLandingActivity page = Robolectric.buildActivity(SpeechVoiceMallLandingActivity.class, intent).setup().get();
        idle(700); // about 0.7 s played: 2.3 s left shows as 2
        assertEquals("2S", page.countdownText.getText().toString());
        assertEquals(View.GONE, page.actionView.getVisibility());
        assertEquals(View.GONE, page.tipView.getVisibility());
        idle(400); // past the warn line
        assertEquals(View.VISIBLE, page.actionView.getVisibility());
        assertEquals(View.VISIBLE, page.tipView.getVisibility());
        assertEquals("Buy now", ((android.widget.TextView) page.tipView).getText().toString());

        // 0.7 + 0.4 + 2 = 3.1 s, just past the 3 s duration.
        idle(2000); // the end: the timer stops, only the action stays
        assertFalse(page.countdownTimer.running);
        assertEquals(View.GONE, page.tipView.getVisibility());
        assertEquals(View.GONE, page.countdownText.getVisibility());
        assertEquals(View.VISIBLE, page.actionView.getVisibility());

        // The buy click starts an ACTION_VIEW intent on the ad's buyUrl rather than an SDK page.
        page.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_mall_buy).performClick();
        Intent buy = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals(Uri.parse("https://landing.example/buy"), buy.getData());
    }
}
