/*
 * Robolectric tests for the multi-reward landing activity, run against the stub ad server loaded
 * with the multi-reward ads. Each test resets the environment through start(). open() then reaches
 * the page the way the app does: jump() runs a PageJumpStep from a test page and hands back the
 * intent it started. installApp() registers a launchable app in the shadow package manager, and
 * experience() clicks into it, so tests can cover both the download path (state 1) and the launch
 * path (state 2). MultipleRewardPagesTest reuses the static helpers.
 */
package com.meltara.speech.landing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Checkable;

import com.meltara.speech.VoiceTests;
import com.meltara.speech.animation.PageJumpStep;
import com.meltara.speech.dialog.RewardDialog;
import com.meltara.speech.support.AppInstallTask;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import voiceserver.VoiceAdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The multi-reward landing page and its experience session. */
@RunWith(RobolectricTestRunner.class)
public class MultipleRewardLandingTest {
    /**
     * The controller is kept so tests can drive lifecycle changes (pause, resume, stop, restart)
     * on the same page after it is opened.
     */
    ActivityController<SpeechVoiceMultipleRewardLandingActivity> controller;
    SpeechVoiceMultipleRewardLandingActivity page;

    @Before
    public void setUp() throws Exception {
        start();
    }

    /** The server answers from the multi-reward pages' ads; the install tasks of earlier tests go. */
    static void start() throws Exception {
        // Resets the shared test environment before the stub server is pointed at the multi-reward
        // stub file.
        VoiceTests.start();
        VoiceAdServer.start("stubs/voiceserver/ads-multi-reward.json");
        // instances is reached through the class, so it is static and would carry tasks from one
        // test into the next unless cleared here.
        AppInstallTask.instances.clear();
    }

    /** The page PageJumpStep opens for the slot's ad at the end of its second page. */
    static Intent jump(String slot) throws Exception {
        // Loading the slot fills the manager's adDetail, which the next line reads to build the
        // test page's intent.
        VoiceTests.load(slot);
        VoiceTests.TestPage last = Robolectric.buildActivity(VoiceTests.TestPage.class, VoiceTests.pageIntent(
                VoiceTests.TestPage.class, SpeechVoiceManager.getVoiceManager().adDetail, 2)).setup().get();
        // The test page fills both of the step's first two arguments; the step is appended so that
        // proceed() runs it last.
        last.presenter.steps.add(new PageJumpStep(last, last, last.adDetail));
        last.presenter.proceed();
        // The landing intent is returned rather than started, so callers choose which activity to
        // build from it.
        return shadowOf(last).getNextStartedActivity();
    }

    /** Opens the landing page as PageJumpStep does, once the server's texts are in. */
    void open(String slot) throws Exception {
        controller = Robolectric.buildActivity(SpeechVoiceMultipleRewardLandingActivity.class, jump(slot)).setup();
        page = controller.get();
        // The tests below read texts that come from the server (button text, step names), so
        // nothing is checked before page info is set.
        VoiceTests.waitUntil(() -> page.getPageInfo() != null);
    }

    static void installApp() {
        ComponentName main = new ComponentName("com.example.fruitrun", "com.example.fruitrun.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // addActivityIfNotPresent makes a second registration of the same component harmless.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        // The MAIN/LAUNCHER filter is what lets the page find a launch intent for the package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Starts the experience and waits until the app is launched. */
    void experience() throws Exception {
        page.downloadButton.performClick();
        // State 2 is reached only when the app is installed; without installApp() the same click
        // starts a download and leaves state at 1.
        VoiceTests.waitUntil(() -> page.state == 2);
        assertEquals("com.example.fruitrun", shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void showsTheServersStepsAndRunsTheDownload() throws Exception {
        open("multi-landing");
        // The three tags, the button text and the first step name all come from the multi-landing
        // stub.
        assertEquals(3, page.tagLayout.getChildCount());
        assertEquals("下载体验领0.5元红包", page.downloadButton.getText().toString());
        assertEquals("下载安装", page.stepTextViews.get(0).getText().toString());

        page.downloadButton.performClick();
        // Without installApp() the click starts a download, which the page reports to the server
        // before the state check.
        VoiceTests.waitUntil(() -> !VoiceAdServer.received("reportDownload").isEmpty());
        assertEquals(1, page.state);
        // Clicking the first step box toggles pause: the first click shows the pause image, and
        // the second click, 600 ms later, hides it again while the state stays 1 (downloading).
        page.stepCheckables.get(0).performClick();
        assertEquals(View.VISIBLE, page.pauseImage.getVisibility());
        VoiceTests.runFor(600);
        page.stepCheckables.get(0).performClick();
        assertEquals(View.GONE, page.pauseImage.getVisibility());
        assertEquals(1, page.state);
    }

    @Test
    public void setStepChecksTheDoneStepsAndMovesTheTip() throws Exception {
        open("multi-landing");
        // The expected tip anchors for each step: step 0 starts at box 1, step 1 spans box 1 to
        // box 3, and step 2 ends at box 3.
        int[] starts = {R.id.xlx_voice_cb_step1, R.id.xlx_voice_cb_step1, ConstraintLayout.LayoutParams.UNSET};
        int[] ends = {ConstraintLayout.LayoutParams.UNSET, R.id.xlx_voice_cb_step3, R.id.xlx_voice_cb_step3};
        for (int step = 0; step < 3; step++) {
            page.setStep(step);
            for (int box = 0; box < 3; box++) {
                // A box is checked only when the current step is past it; for example step 1
                // checks box 0 alone.
                assertEquals(step > box, ((Checkable) page.stepCheckables.get(box)).isChecked());
            }
            ConstraintLayout.LayoutParams tips = (ConstraintLayout.LayoutParams) page.stepTipsLayout.getLayoutParams();
            ConstraintLayout.LayoutParams arrow = (ConstraintLayout.LayoutParams) page.findViewById(R.id.xlx_voice_iv_step_tips).getLayoutParams();
            assertEquals(starts[step], tips.startToStart);
            assertEquals(ends[step], tips.endToEnd);
            // The arrow sits after the tip layout for steps 0 and 1, and before it for step 2.
            assertEquals(step < 2 ? R.id.xlx_voice_layout_step_tips : ConstraintLayout.LayoutParams.UNSET, arrow.startToEnd);
            assertEquals(step < 2 ? ConstraintLayout.LayoutParams.UNSET : R.id.xlx_voice_layout_step_tips, arrow.endToStart);
            assertEquals(page.getPageInfo().getGuideList().get(step).getStepName(), page.stepNameText.getText().toString());
        }
    }

    @Test
    public void transformTextPutsTheRewardInAndTheSuffixSmallOnItsOwnLine() throws Exception {
        open("multi-landing");
        CharSequence text = page.transformText("领${rewardName}", "再领${rewardName}");
        // Only the first text has ${rewardName} replaced; the suffix keeps the placeholder
        // literally and goes after a newline.
        assertEquals("领0.5元红包\n再领${rewardName}", text.toString());
        AbsoluteSizeSpan[] spans = ((Spanned) text).getSpans(0, text.length(), AbsoluteSizeSpan.class);
        assertEquals(1, spans.length);
        // "领0.5元红包" is 7 chars at indices 0 to 6 and the newline is at 7, so the small-size span
        // on the suffix starts at 8.
        assertEquals(8, ((Spanned) text).getSpanStart(spans[0]));
        // A null suffix gives the first line alone, with no newline.
        assertEquals("领0.5元红包", page.transformText("领${rewardName}", null).toString());
    }

    @Test
    public void theExperienceChecksOnReturnTimesOutAndRewardsOnce() throws Exception {
        installApp();
        open("multi-landing");
        experience();

        // Back before the time: the server's seconds left rewrite step 2.
        controller.pause().resume();
        VoiceTests.waitUntil(() -> page.stepDescText.getText().toString().startsWith("2.继续体验12秒"));
        // Returning early puts the state back to 0, so experience() can click into the app again.
        assertEquals(0, page.state);

        experience();
        // The main looper is advanced 2 s before waiting for the reward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        VoiceTests.waitUntil(() -> page.hasShownReward());
        assertEquals(3, page.currentStep);
        assertEquals("0.5", page.rewardCountView.getText().toString());
        Intent rewardPage = shadowOf(page).getNextStartedActivity();
        assertEquals(SpeechVoiceMultipleRewardSingleActivity.class.getName(), rewardPage.getComponent().getClassName());
        // Only one reward page is started for the finished experience.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aTimeOutMovesToStepTwoAndARefusedRewardBackToStepOne() throws Exception {
        open("multi-landing-short");
        // The close dialog is shown first so the test can check that the time-out dismisses it.
        page.getCloseDialog().show();
        page.onTimeOut(2);
        assertEquals(2, page.currentStep);
        assertFalse(page.getCloseDialog().isShowing());
        VoiceTests.waitUntil(() -> !VoiceAdServer.received("getReward").isEmpty());
        // After the getReward request arrives, the short stub's answer moves the step back from 2
        // to 1 and leaves the experience unfinished.
        VoiceTests.runFor(200);
        assertEquals(1, page.currentStep);
        assertFalse(page.mExperienceFinished);
    }

    @Test
    public void screenChangesAreReportedOnlyWhileExperiencing() throws Exception {
        installApp();
        open("multi-landing");
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        VoiceTests.runFor(300);
        // Before the experience has started, a screen-off broadcast sends no report, even after
        // 300 ms.
        assertTrue(VoiceAdServer.received("screenOff").isEmpty());

        experience();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        VoiceTests.waitUntil(() -> !VoiceAdServer.received("screenOn").isEmpty());
        // While experiencing, both screen reports are sent, and the screen-off body carries the
        // ad's tag id.
        assertEquals(page.adDetail.getTagId(), VoiceAdServer.received("screenOff").get(0).body.get("tagId").getAsString());
    }

    @Test
    public void comingBackAfterTheInstallerShakesTheButtonOnce() throws Exception {
        open("multi-landing");
        page.startPulse();
        page.onDownloadStarted();
        // A full background and foreground cycle after onDownloadStarted stands in for coming back
        // from the installer.
        controller.pause().stop().restart().start().resume();
        // The first return clears resumeFlag and pauses the pulse, which restarts within 1 s.
        assertEquals(0, page.resumeFlag);
        assertTrue(page.pulseAnimator.isPaused());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(page.pulseAnimator.isPaused());

        // A second return leaves the pulse running, so the pause happens only once per started
        // download.
        controller.pause().stop().restart().start().resume();
        assertFalse(page.pulseAnimator.isPaused());
    }

    @Test
    public void backWaitsForTheCountdownThenAsksAndContinueRestarts() throws Exception {
        open("multi-landing");
        page.closeImage.startCountDown(2, true, false, "");
        // While the close countdown runs, back shows no dialog.
        page.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.onBackPressed();
        RewardDialog dialog = (RewardDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Continue dismisses the dialog and starts the download, hence state 1.
        dialog.findViewById(R.id.xlx_voice_dialog_continue).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, page.state);

        // Quitting before the app is installed offers to keep the task; after it, to keep on.
        page.onBackPressed();
        ((RewardDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.xlx_voice_dialog_quit).performClick();
        // Without the app installed, quitting starts the reserved page.
        assertEquals(SpeechVoiceMultipleRewardReservedActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        installApp();
        page.leave();
        // Once the app is installed, leave() starts the mission-continue page instead.
        assertEquals(SpeechVoiceMultipleRewardMissionContinueActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
