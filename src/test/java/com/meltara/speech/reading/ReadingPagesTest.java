/*
 * Drives each reading page end to end under Robolectric. A test loads a slot's ad, shows it from a
 * host activity and builds the activity the SDK asked to start. It then holds the record button
 * with scripted words and follows each page's next started intent to the page after it. open and
 * next both go through start, which sets up the activity named by the intent and records its
 * controller in pages for tearDown to close. waitFor advances the main looper in small steps so
 * server replies and timers can settle before each assertion.
 */
package com.meltara.speech.reading;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.meltara.speech.VoiceTests;
import com.meltara.speech.dialog.MicPermissionDialog;
import com.meltara.speech.voiceflow.VoiceRecordListener;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceQuestionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import voiceserver.VoiceAdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each reading page opened from its ad as Android starts it, and read by a user. */
@RunWith(RobolectricTestRunner.class)
public class ReadingPagesTest {
    /**
     * Controllers of every activity built by start, in start order. tearDown closes them, and
     * toTheLanding empties the list between rounds.
     */
    final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        VoiceTests.start();
        // The microphone is granted so a press records instead of asking for permission.
        // refusedMicrophoneAsksOnceThenShowsTheDialog denies it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) {
            // Pause, stop and destroy run in lifecycle order on each page, so its timers and
            // players stop before the next test.
            page.pause().stop().destroy();
        }
    }

    @Test
    public void mallPageRunsItsStepsReadsRewardsAndGoesToTheVideo() throws Exception {
        SpeechVoiceMallActivity page = (SpeechVoiceMallActivity) open("read-mall");
        // The mall page reports its view with ad 5001 in privateParams and starts a service to
        // download the ad's video, checked by its uri extra.
        waitFor(() -> VoiceTests.report("new_reading_page_view") != null);
        assertTrue(VoiceTests.report("new_reading_page_view").get("privateParams").getAsString().contains("5001"));
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("https://voiceapi.sdk.example/files/video.mp4", download.getStringExtra("uri"));

        // The page config is set only after the getUserInfo request has been answered.
        waitFor(() -> !VoiceAdServer.received("getUserInfo").isEmpty() && page.pageConfig != null);
        // the guide the user info starts takes the shared voice, so the bounce tip waits for its time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // Reading waits until the button's listener is a VoiceRecordListener, the listener the
        // reading step uses.
        waitFor(() -> page.recordButton.recordListener instanceof VoiceRecordListener);
        assertEquals(View.VISIBLE, page.bgImage.getVisibility());
        assertEquals(View.VISIBLE, page.readLayout.getVisibility());
        read(page.recordButton, "Leaf and Cup, tea in a minute");
        // A matching reading shows the reward view, the success tip and a reward list of two
        // items.
        waitFor(() -> page.mallRewardView.getVisibility() == View.VISIBLE);
        assertEquals("Well read!", page.detailAdTip.getText().toString());
        assertEquals(2, page.rewardRecyclerView.getAdapter().getItemCount());

        // Going on starts the landing page, finishes the mall page and sends getLandingSuccess for
        // ad 5001.
        assertEquals(SpeechVoiceMallLandingActivity.class, next(page).getClass());
        assertTrue(page.isFinishing());
        assertEquals("5001", VoiceAdServer.received("getLandingSuccess").get(0).body.get("adId").getAsString());
    }

    @Test
    public void sloganIsReadWrongThenRightAndTheNextPageOpens() throws Exception {
        SpeechVoiceSloganReadActivity page = (SpeechVoiceSloganReadActivity) open("read-slogan");
        assertEquals("Leaf and Cup, tea in a minute", page.sloganView.getText().toString());
        // A different sentence is sent to verifyVoice as its text and gets the retry tip. An empty
        // reading then gets the hold-longer tip.
        read(page.voiceImage, "Sky Tour takes you far");
        waitFor(() -> page.tipView.getText().toString().equals("Not quite, try again"));
        assertEquals("Sky Tour takes you far", VoiceAdServer.received("verifyVoice").get(0).body.get("text").getAsString());

        read(page.voiceImage, "");
        waitFor(() -> page.tipView.getText().toString().equals("Hold longer"));

        // Reading the slogan itself starts the introduce page with an EXTRA_PAGE_COUNT of 2.
        read(page.voiceImage, "Leaf and Cup, tea in a minute");
        Activity introduce = next(page);
        assertEquals(SpeechVoiceSloganIntroduceActivity.class, introduce.getClass());
        assertEquals(2, introduce.getIntent().getIntExtra("EXTRA_PAGE_COUNT", 0));
    }

    @Test
    public void sloganNotReadInTimeStillGoesOn() throws Exception {
        Activity page = open("read-slogan");
        // With no touch at all, idling one second past FIRST_WAIT still moves on to the introduce
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SpeechVoiceSloganReadActivity.FIRST_WAIT + 1));
        assertEquals(SpeechVoiceSloganIntroduceActivity.class, next(page).getClass());
    }

    /** The landing asks the server, which rewards only a good reading, and not where it gives no reward. */
    @Test
    public void theRewardFollowsOnlyAGoodReadingThatTheServerRewards() throws Exception {
        List<String> verified = new ArrayList<>();
        // Each onRewardVerify call is logged as "adId reward state", so the list's string form
        // shows every reward given across the three rounds.
        VoiceAdListener listener = new VoiceAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onRewardVerify(String adId, float reward, int state) {
                verified.add(adId + " " + reward + " " + state);
            }
        };
        SpeechVoiceSloganReadActivity wrong = (SpeechVoiceSloganReadActivity) open("read-slogan", listener);
        read(wrong.voiceImage, "Sky Tour takes you far");
        waitFor(() -> wrong.tipView.getText().toString().equals("Not quite, try again"));
        // After the wrong reading the wait runs out, so the page moves on without a good reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SpeechVoiceSloganReadActivity.FIRST_WAIT + 1));
        // The count is cumulative over the whole test because the received list is not cleared
        // between rounds: 1, then 2, then 3.
        toTheLanding(wrong, 1);
        assertEquals("[]", verified.toString());

        SpeechVoiceSloganReadActivity right = (SpeechVoiceSloganReadActivity) open("read-slogan", listener);
        read(right.voiceImage, "Leaf and Cup, tea in a minute");
        toTheLanding(right, 2);
        // Only the correct reading gives a reward: 0.2 with state 1 for ad 5002.
        assertEquals("[5002 0.2 1]", verified.toString());

        SpeechVoiceSloganReadActivity unrewarded = (SpeechVoiceSloganReadActivity) open("no-reward", listener);
        read(unrewarded.voiceImage, "Sky Tour takes you far");
        toTheLanding(unrewarded, 3);
        // The no-reward slot's landing is still queried, yet the listener gets nothing new.
        assertEquals("[5002 0.2 1]", verified.toString());
    }

    /** Follows the reading page through the introduce page to the landing and its reward query, then closes them. */
    private void toTheLanding(Activity page, int queries) throws Exception {
        next(next(page));
        waitFor(() -> VoiceAdServer.received("getLandingSuccess").size() == queries);
        // runFor gives the landing time to handle the query's reply before the pages close.
        VoiceTests.runFor(500);
        // Closing and clearing here lets the next round start afresh, and keeps the final teardown
        // from closing these pages a second time.
        tearDown();
        pages.clear();
    }

    @Test
    public void refusedMicrophoneAsksOnceThenShowsTheDialog() throws Exception {
        // Denying overrides the grant made in setUp.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechVoiceSloganReadActivity page = (SpeechVoiceSloganReadActivity) open("read-slogan");
        touch(page.voiceImage, MotionEvent.ACTION_DOWN);
        // The first press requests the permission with request code 1 and does not start
        // recording.
        assertEquals(1, shadowOf(page).getLastRequestedPermission().requestCode);
        assertEquals(false, page.voiceImage.isRecording);

        // A second press while still denied shows the permission dialog instead of asking again.
        // Its button opens the app's details settings.
        touch(page.voiceImage, MotionEvent.ACTION_DOWN);
        MicPermissionDialog dialog = (MicPermissionDialog) ShadowDialog.getLatestDialog();
        assertEquals("麦克风授权", dialog.titleView.getText().toString());
        dialog.btnView.performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void questionMarksTheRightAnswerAfterAWrongOne() throws Exception {
        open("read-slogan"); // a reading page still open below: the new page's recognizer takes over
        SpeechVoiceQuestionActivity page = (SpeechVoiceQuestionActivity) open("read-question");
        assertEquals(2, page.answerAdapter.getItemCount());
        // A wrong answer reveals the answer view, whose adapter names the correct answer.
        read(page.voiceImage, "Sky Tour");
        waitFor(() -> page.answerView.getVisibility() == View.VISIBLE);
        assertEquals("Leaf and Cup", page.answerAdapter.correctAnswer);

        // Saying the correct answer fills the answer text and the success tip, then moves to the
        // introduce page.
        read(page.voiceImage, "Leaf and Cup");
        waitFor(() -> "Leaf and Cup".equals(page.answerText.getText().toString()));
        assertEquals("Right, it is Leaf & Cup!", page.successTipText.getText().toString());
        assertEquals(SpeechVoiceSloganIntroduceActivity.class, next(page).getClass());
    }

    @Test
    public void openRedPacketIsVerifiedThenPlaysItsVoiceThenRewards() throws Exception {
        SpeechVoiceOpenActivity page = (SpeechVoiceOpenActivity) open("read-open");
        XlxVoiceCustomVoiceImage packet = page.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_record_btn);
        // The red packet is pressed and released with no idling in between. A verifyVoice request
        // carrying a logId field still follows.
        touch(packet, MotionEvent.ACTION_DOWN);
        touch(packet, MotionEvent.ACTION_UP);
        waitFor(() -> !VoiceAdServer.received("verifyVoice").isEmpty());
        assertNotNull(VoiceAdServer.received("verifyVoice").get(0).body.get("logId"));
        assertEquals(SpeechVoiceSloganIntroduceActivity.class, next(page).getClass());
        // The tip is read only after the introduce page has been started.
        assertEquals("Opened!", ((android.widget.TextView) page.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_tip)).getText().toString());
    }

    @Test
    public void enterSloganOpensTheReadingPageAndCloses() throws Exception {
        Activity page = open("read-enter");
        assertEquals(SpeechVoiceEnterSloganActivity.class, page.getClass());
        // The enter page starts the slogan reading page and finishes itself.
        assertEquals(SpeechVoiceSloganReadActivity.class, next(page).getClass());
        assertTrue(page.isFinishing());
    }

    /** Loads the slot's ad, shows it and starts the page it asks for. */
    private Activity open(String slot) throws Exception {
        return open(slot, null);
    }

    private Activity open(String slot, VoiceAdListener listener) throws Exception {
        // The listener, null from the one-argument form, goes to showVoiceAd. The intent the host
        // is then asked to start becomes a real activity.
        VoiceTests.load(slot);
        Activity host = VoiceTests.host();
        SpeechVoiceManager.getVoiceManager().showVoiceAd(host, listener);
        return start(shadowOf(host).getNextStartedActivity());
    }

    /** Runs until the page asks for another one, and starts that. */
    private Activity next(Activity page) throws Exception {
        // A one-element array lets the lambda hand back the intent it polled, since a lambda can
        // capture only effectively final locals.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(page).getNextStartedActivity()) != null);
        return start(intent[0]);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component name. setup takes the page through create,
        // start, post-create, resume and visible, so it is resumed when returned.
        ActivityController<?> page = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        pages.add(page);
        return (Activity) page.get();
    }

    /** Holds the button for a second while the user says the words ("" says nothing). */
    private void read(XlxVoiceCustomVoiceImage button, String said) {
        // The words to be recognized go through a system property set before the press. An empty
        // string says nothing.
        System.setProperty("baidu.speech.said", said);
        touch(button, MotionEvent.ACTION_DOWN);
        // The looper idles a full second between down and up, so the press counts as held that
        // long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(button, MotionEvent.ACTION_UP);
    }

    private void touch(View view, int action) {
        // Each event uses the current uptime as both down time and event time, at point (10, 10)
        // with no meta state.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** Runs the main thread (up to 30 s of its time) until done holds. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked once before any idling. Then up to 1500 rounds of 20 ms looper
        // time, 30 s in all, each also sleep 5 ms of real time so work on other threads can
        // progress.
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 1500 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
            ok = done.getAsBoolean();
        }
        // The test fails if the condition never held within the rounds.
        assertTrue(ok);
    }
}
