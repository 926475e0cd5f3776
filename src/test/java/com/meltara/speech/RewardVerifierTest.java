package com.meltara.speech;

import com.meltara.speech.animation.PageJumpStep;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import voiceserver.VoiceAdServer;

import static org.junit.Assert.assertEquals;

/** V17: reaching the landing asks the server, and onRewardVerify follows only for giveReadingReward 1. */
@RunWith(RobolectricTestRunner.class)
public class RewardVerifierTest {
    final List<String> verified = new ArrayList<>();

    @Test
    public void theRewardIsVerifiedOnlyWhenTheServerGivesIt() throws Exception {
        VoiceTests.start();
        reachLanding("slogan");
        VoiceTests.waitUntil(() -> !verified.isEmpty());
        assertEquals("1002 0.5 1", verified.get(0));

        reachLanding("no-reward");
        VoiceTests.waitUntil(() -> VoiceAdServer.received("getLandingSuccess").size() == 2);
        VoiceTests.runFor(500);
        assertEquals(1, verified.size());
    }

    /** Shows the slot's ad and runs a second page's last step, which leads to the landing. */
    private void reachLanding(String slot) throws Exception {
        VoiceTests.load(slot);
        SpeechVoiceManager manager = SpeechVoiceManager.getVoiceManager();
        manager.showVoiceAd(VoiceTests.host(), new VoiceAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onRewardVerify(String adId, float reward, int state) {
                verified.add(adId + " " + reward + " " + state);
            }
        });
        VoiceTests.TestPage page = Robolectric.buildActivity(VoiceTests.TestPage.class,
                VoiceTests.pageIntent(VoiceTests.TestPage.class, manager.adDetail, 2)).setup().get();
        page.presenter.steps.add(new PageJumpStep(page, page, page.adDetail));
        page.presenter.proceed();
    }
}
