/*
 * Checks the rules under the reading pages one unit at a time, on a bare activity with the SDK
 * initialised: VoiceFlow's tips by error type, the bounce tip and hint steps, the guide controller
 * and the step chain. Each step under test runs in a StepChain followed by a Marker, which logs
 * every call it gets into the shared log. So "next start" in the log means the step handed control
 * on. Timing runs on the main looper through idle, and the media.duration.ms property gives the
 * voice length the tests rely on.
 */
package com.meltara.speech.reading;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.meltara.speech.animation.BounceHintStep;
import com.meltara.speech.animation.BounceTipStep;
import com.meltara.speech.animation.GuideStepController;
import com.meltara.speech.media.ManagerFactory;
import com.meltara.speech.step.BaseStep;
import com.meltara.speech.step.Step;
import com.meltara.speech.step.StepChain;
import com.meltara.speech.voiceflow.VoiceFlow;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rules the reading pages rest on: tips by error type, the bounce tip and hint, the guide, the chain. */
@RunWith(RobolectricTestRunner.class)
public class ReadingRulesTest {
    /**
     * Written by both Marker and Tips. JUnit makes a new test instance per test, so each test
     * starts with an empty log.
     */
    final List<String> log = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() {
        // A plain activity that has been set up hosts the views. The SDK is initialised on it
        // before any flow or step is built.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpeechVoiceSdk.init(activity, "test-app");
    }

    @After
    public void tearDown() {
        // Clears the voice length so one test's value does not carry into the next.
        System.clearProperty("media.duration.ms");
    }

    @Test
    public void errorTypesGiveTheirTips() {
        VoiceFlow flow = new VoiceFlow(activity, null, false, null, null);
        flow.setListener(new Tips());
        // 6001 gives the verify tip, 9001 failed, 8004 repeat, and 2100 and 2001 no net. 1234 adds
        // nothing, so six types give five tips.
        for (int type : new int[]{6001, 9001, 8004, 2100, 2001, 1234}) {
            VoiceFlow.showTipByType(flow, type);
        }
        assertEquals(Arrays.asList("tip_verify", "tip_failed", "tip_voice_repeat", "tip_no_net", "tip_no_net"), log);
        // 2004 shows a toast instead of calling the listener.
        VoiceFlow.showTipByType(flow, 2004);
        assertEquals("请先关闭代理，再进行朗读", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noVoiceIsTooShortUpToTheHoldTimeAndSilentAfterIt() {
        VoiceFlow flow = new VoiceFlow(activity, null, false, null, null);
        flow.setListener(new Tips());
        long now = System.currentTimeMillis();
        // With no page config, 2500 ms of holding gives the too-short tip, while 3500 ms with 7001
        // gives no voice. The cutoff therefore lies between 2.5 s and 3.5 s.
        flow.recordStartTime = now - 2500;
        VoiceFlow.showTipByType(flow, 3101);
        flow.recordStartTime = now - 3500;
        VoiceFlow.showTipByType(flow, 7001);
        flow.pageConfig = config(false);
        // A config hold time of 5 turns the same 3.5 s into too short again, so the config's value
        // replaces the default.
        flow.pageConfig.spotVoice.microphoneHoldTime = 5;
        VoiceFlow.showTipByType(flow, 3101);
        assertEquals(Arrays.asList("tip_no_short_voice", "tip_no_voice", "tip_no_short_voice"), log);
    }

    @Test
    public void bounceTipGoesOnOnlyWhenBothTheAnimationsAndTheVoiceEnded() {
        System.setProperty("media.duration.ms", "10000");
        View icon = new View(activity);
        new StepChain(Arrays.asList(new BounceTipStep(activity, new View(activity), icon, new View(activity),
                new View(activity), new View(activity), ManagerFactory.create(), "https://voiceapi.sdk.example/files/voice.mp3"),
                new Marker("next"))).proceed();
        idle(5000); // the animations (4 s) ended, the icon shows; the voice (10 s) goes on
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(Arrays.asList(), log);
        // At 10.5 s the voice has also ended, so the step goes on and hides the icon again.
        idle(5500);
        assertEquals(Arrays.asList("next start"), log);
        assertEquals(View.INVISIBLE, icon.getVisibility());
    }

    @Test
    public void bounceTipGoesOnAfterTwentySecondsWithoutTheVoice() {
        // A 60 s voice outlasts the 20 s limit, so the timeout alone moves the chain on.
        System.setProperty("media.duration.ms", "60000");
        new StepChain(Arrays.asList(new BounceTipStep(activity, new View(activity), new View(activity), new View(activity),
                new View(activity), null, ManagerFactory.create(), "https://voiceapi.sdk.example/files/voice.mp3"),
                new Marker("next"))).proceed();
        idle(19000);
        assertEquals(Arrays.asList(), log);
        idle(1500);
        assertEquals(Arrays.asList("next start"), log);
        // The voice ending later does not start the next step a second time.
        idle(40000); // the voice ends after all
        assertEquals(Arrays.asList("next start"), log);
    }

    @Test
    public void bounceHintGoesOnOnceAfterTwentySecondsAndNotWhilePaused() {
        System.setProperty("media.duration.ms", "30000");
        LinearLayout tags = new LinearLayout(activity);
        for (int i = 0; i < 25; i++) {
            tags.addView(new View(activity));
        }
        hint(tags).proceed();
        idle(36000); // the timeout (20 s), the tags' pulses (26 s) and the voice (30 s) end
        assertEquals(Arrays.asList("next start"), log);

        // The second chain is paused right after it starts. 25 s of paused time give no second
        // "next start", but 21 s after resuming do, so paused time does not count toward the 20 s.
        System.setProperty("media.duration.ms", "60000");
        StepChain chain = hint(new LinearLayout(activity));
        chain.proceed();
        chain.pause();
        idle(25000);
        assertEquals(Arrays.asList("next start"), log);
        chain.resume();
        idle(21000);
        assertEquals(Arrays.asList("next start", "next start"), log);
    }

    private StepChain hint(LinearLayout tags) {
        // Builds a bounce hint over the given tags, followed by a "next" marker. The other views
        // are new and unattached.
        return new StepChain(Arrays.asList(new BounceHintStep(activity, new View(activity), tags, ManagerFactory.create(),
                "https://voiceapi.sdk.example/files/voice.mp3"), new Marker("next")));
    }

    @Test
    public void guideIsSkippedForAKnownUserWithoutTheGuideConfig() {
        // Without the start guide, a new user or the config's guide flag, the step goes on at
        // once, hides the first view and adds no record listener.
        Guide guide = new Guide(false, false, config(false));
        guide.views[0].setVisibility(View.VISIBLE);
        guide.run();
        assertEquals(Arrays.asList("next start"), log);
        assertEquals(View.INVISIBLE, guide.views[0].getVisibility());
        assertEquals(0, guide.button.recordListeners.size());
    }

    @Test
    public void newUserHearsTheStartThenTheFirstAndSecondSteps() {
        // The marker starts before any guide view changes, so the guide runs on while the chain
        // has already moved to the next step. A record start on the button then leaves only the
        // finish view.
        Guide guide = new Guide(true, true, null);
        guide.run();
        assertEquals(Arrays.asList("next start"), log);
        assertEquals("start", guide.shown());
        idle(2100);
        assertEquals("firstMask first firstIcon", guide.shown());
        idle(2100);
        assertEquals("secondMask first second secondIcon", guide.shown());
        idle(2100);
        assertEquals("secondMask first second close finish", guide.shown());

        guide.button.recordListeners.get(0).onRecordStart();
        assertEquals("finish", guide.shown());
    }

    @Test
    public void guideConfigWithNoviceGuidanceShowsTheFirstStepAtOnce() {
        PageConfig config = config(true);
        // noviceGuidance of 1 together with the guide flag skips the start screen and shows the
        // first step right away.
        config.noviceGuidance = 1;
        Guide guide = new Guide(false, false, config);
        guide.run();
        assertEquals("firstMask first firstIcon", guide.shown());
    }

    @Test
    public void serviceStartAudioThatIsMissingShowsNoGuide() {
        PageConfig config = config(true);
        // The service's start audio is asked for but the fresh ad detail gives none. So no view
        // shows, though one record listener is still added.
        config.useServiceGuideStartAudio = true;
        Guide guide = new Guide(true, false, config);
        guide.run();
        assertEquals("", guide.shown());
        assertEquals(1, guide.button.recordListeners.size());
    }

    @Test
    public void chainPausesResumesAndCancelsTheRunningStep() {
        // Pause, resume and cancel go to whichever step is current: a at first, then b once a's
        // link has moved the chain on.
        StepChain chain = new StepChain(Arrays.asList(new Marker("a"), new Marker("b"), new Marker("c")));
        chain.proceed();
        chain.pause();
        chain.resume();
        ((Marker) chain.steps.get(0)).next.proceed();
        chain.pause();
        chain.cancel();
        ((Marker) chain.steps.get(1)).next.proceed();
        assertEquals(Arrays.asList("a start", "a pause", "a resume", "b start", "b pause", "b cancel"), log);
        assertEquals(false, chain.state.finished);

        // A one-step chain whose only step proceeds ends up finished.
        StepChain last = new StepChain(Arrays.asList(new Marker("z")));
        last.proceed();
        ((Marker) last.steps.get(0)).next.proceed();
        assertEquals(true, last.state.finished);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Builds a config with only spotVoice set, its showNewUserGuide taken from guide.
     */
    private static PageConfig config(boolean guide) {
        PageConfig config = new PageConfig();
        config.spotVoice = new PageConfig.SpotVoice();
        config.spotVoice.showNewUserGuide = guide;
        return config;
    }

    /** A GuideStepController on views named for what they show, followed by a marker step. */
    class Guide {
        /**
         * Ten views in names order, all invisible at first. shown skips index 0, the start mask,
         * and lists only the other nine.
         */
        final String[] names = {"startMask", "firstMask", "secondMask", "start", "first", "firstIcon", "second",
                "secondIcon", "close", "finish"};
        final View[] views = new View[names.length];
        final XlxVoiceCustomVoiceImage button = new XlxVoiceCustomVoiceImage(activity, null);
        final GuideStepController step;

        Guide(boolean startGuide, boolean newUser, PageConfig config) {
            for (int i = 0; i < views.length; i++) {
                views[i] = new View(activity);
                views[i].setVisibility(View.INVISIBLE);
            }
            // Views go in names order, along with the button the guide may add record listeners
            // to.
            step = new GuideStepController(startGuide, newUser, null, views[0], views[1], views[2], views[3], views[4],
                    views[5], views[6], views[7], views[8], views[9], button, ManagerFactory.create(), new SingleAdDetailResult(), config);
        }

        void run() {
            new StepChain(Arrays.asList(step, new Marker("next"))).proceed();
        }

        String shown() {
            // Joins the names of visible views with single spaces, in names order, and is empty
            // when none is visible.
            StringBuilder shown = new StringBuilder();
            for (int i = 1; i < views.length; i++) {
                if (views[i].getVisibility() == View.VISIBLE) {
                    shown.append(shown.length() == 0 ? "" : " ").append(names[i]);
                }
            }
            return shown.toString();
        }
    }

    /** A step that logs what the chain asks of it and keeps the link that runs the next step. */
    class Marker extends BaseStep {
        final String name;
        StepChain next;

        Marker(String name) {
            this.name = name;
        }

        @Override
        public void start(Step.Callback callback) {
            // The callback is the chain itself, kept so a test can move the chain on by calling
            // proceed on it.
            next = (StepChain) callback;
            log.add(name + " start");
        }

        @Override
        public void pause() {
            log.add(name + " pause");
        }

        @Override
        public void resume() {
            log.add(name + " resume");
        }

        @Override
        public void cancel() {
            log.add(name + " cancel");
        }
    }

    /**
     * Logs only the text given to onTip. The other callbacks do nothing.
     */
    class Tips implements VoiceFlow.TipListener {
        @Override
        public void onTip(String tips) {
            log.add(tips);
        }

        @Override
        public void onReset() {
        }

        @Override
        public void onCountdownStart() {
        }

        @Override
        public void onError(int tips) {
        }

        @Override
        public void onSuccess(Step.Callback callback, String audioUrl) {
        }
    }
}
