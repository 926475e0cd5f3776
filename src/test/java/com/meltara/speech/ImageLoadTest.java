/*
 * Checks that the mall page shows the ad's icon once the "mall" slot's ad is loaded and the page
 * is opened through showVoiceAd. It then checks that loadBlurImage fills a cleared view from the
 * same icon URL.
 */
package com.meltara.speech;

import android.app.Activity;
import android.widget.ImageView;

import com.meltara.speech.support.ImageLoaders;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Pages load the ad's images from the server through ImageLoaders and Glide. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadTest {
    @Test
    public void theMallPageShowsTheAdsIconAndABlurredCopy() throws Exception {
        VoiceTests.start();
        VoiceTests.load("mall");
        Activity host = VoiceTests.host();
        SpeechVoiceManager.getVoiceManager().showVoiceAd(host, null);
        // showVoiceAd only records a start on the host, so the test builds the page itself from
        // the intent the host recorded.
        SpeechVoiceMallActivity page = Robolectric.buildActivity(SpeechVoiceMallActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        VoiceTests.waitUntil(() -> page.adIconView.getDrawable() != null);

        ImageView blurred = page.mallIcon;
        // The drawable is cleared first so the wait below passes only on what loadBlurImage sets,
        // not on an image left over from page setup.
        blurred.setImageDrawable(null);
        ImageLoaders.getImageLoader().loadBlurImage(page, page.adDetail.iconUrl, 4, blurred);
        VoiceTests.waitUntil(() -> blurred.getDrawable() != null);
    }
}
