/*
 * Robolectric tests for the Qb ad plugin. Each test starts the local ad server, a PluginHost
 * activity, and Qb with one Recorder for events, then waits for the ad slots. Bridge calls go
 * through reflection with the shared (JSONObject, PluginHost, EventListener) signature, and
 * replies go to a second Recorder, so replies and ad events are checked apart. Playback is moved
 * on with AdTests.run and driven with AdTests.click on the views that the SDK adds. The splash uid
 * setting is cleared after each test because the splash test changes it.
 */
package com.lt.plugin.qb;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lt.plugin.EventListener;
import com.lt.plugin.PluginHost;
import com.lt.plugin.Recorder;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tb.mob.AdTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import adserver.AdServer;

import static com.tb.mob.AdTests.click;
import static com.tb.mob.AdTests.run;
import static com.tb.mob.AdTests.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs P1-P6: Qb's bridge calls as the host makes them, against the ad SDK and the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class QbTest {
    private final Qb qb = new Qb();
    private final Recorder events = new Recorder();
    private final Recorder replies = new Recorder();
    private PluginHost host;

    @Before
    public void start() throws Exception {
        AdServer.start();
        host = Robolectric.buildActivity(PluginHost.class).setup().get();
        qb.setEventListener(events);
        qb.init(RuntimeEnvironment.getApplication());
        AdTests.awaitSlots();
    }

    @After
    public void appSettings() {
        // Clears the splash slot setting so that a value left by the splash test does not change
        // the slot that later tests use.
        PluginHost.setSetting("p_qb_splash_uid", null);
    }

    private void call(String method, String json) throws Exception {
        Qb.class.getMethod(method, JSONObject.class, PluginHost.class, EventListener.class)
                .invoke(qb, new JSONObject(json), host, replies);
    }

    private String events() {
        // Joins the recorded events with "|" and strips "code":0, so the expected strings list
        // only each event's name and value.
        return String.join("|", events.got).replace("\"code\":0,", "");
    }

    @Test
    public void initStartsTheSdkWithTheAppIdAndOnlyLogsAFailure() {
        assertEquals("qb-demo-app", com.tb.mob.TbManager.getAppId());
        // The server refuses the app id only for this second init. Clearing refused in finally
        // keeps the refusal from reaching other tests, even when the wait fails.
        AdServer.refuse("qb-demo-app");
        try {
            qb.init(RuntimeEnvironment.getApplication());
            until(() -> ShadowLog.getLogsForTag("YM/qb").size() > 0);
        } finally {
            AdServer.refused.clear();
        }
        // A refused init is only logged under the tag YM/qb, with the listener's code and message;
        // nothing is thrown.
        assertEquals("IsInitListener.onFail 40001:app id not accepted: qb-demo-app",
                ShadowLog.getLogsForTag("YM/qb").get(0).msg);
    }

    @Test
    public void permissionsNotYetGrantedAreAskedFor() throws Exception {
        // Phone state and fine location are granted beforehand, so the request must list only the
        // other four permissions, in this order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        call("requestPermissionIfNecessary", "{}");
        assertEquals("reply 0 ", replies.last());
        String[] asked = shadowOf(host).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION}, asked);
    }

    @Test
    public void interactionShowsAVideoAdInADialogAndReportsItsEvents() throws Exception {
        call("interaction", "{\"codeId\":\"qb-interaction\"}");
        assertEquals("reply 0 ", replies.last());
        // The events below show the video ad loading, showing and completing within this run,
        // before its dialog is inspected.
        run(2500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup frame = (ViewGroup) dialog.findViewById(android.R.id.content);
        // The ad view sits two levels below the dialog's content frame, inside a wrapper
        // ViewGroup.
        NativeExpressADView ad = (NativeExpressADView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
        // Clicking the ad gives onClicked. Clicking its second child then dismisses the dialog and
        // gives onDismiss.
        click(ad);
        click(ad.getChildAt(1));
        assertEquals("event Interaction {\"name\":\"getSDKID\",\"value\":\"21:gdt\"}|"
                + "event Interaction {\"name\":\"onExposure\",\"value\":\"\"}|"
                + "event Interaction {\"name\":\"onVideoReady\",\"value\":\"\"}|"
                + "event Interaction {\"name\":\"onVideoComplete\",\"value\":\"\"}|"
                + "event Interaction {\"name\":\"onClicked\",\"value\":\"\"}|"
                + "event Interaction {\"name\":\"onDismiss\",\"value\":\"\"}", events());
        assertFalse(dialog.isShowing());
        int before = replies.got.size();
        // A viewWidth that is not a number makes the params unparsable, so no reply is sent at
        // all.
        call("interaction", "{\"viewWidth\":\"wide\"}");
        assertEquals("unparsable params: no reply", before, replies.got.size());
    }

    @Test
    public void bannerJoinsTheContainerOnExposureAtTheTopOrBottomAndIsRemoved() throws Exception {
        call("banner", "{\"codeId\":\"qb-banner\",\"top\":40}");
        run(300);
        // The banner's FrameLayout wrapper is the container's first child. Its LayoutParams object
        // is kept and updated, so the later asserts on lp see each new placement.
        FrameLayout banner = (FrameLayout) host.getContainer().getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL, lp.gravity);
        assertEquals(40, lp.topMargin);
        assertTrue(banner.getChildAt(0) instanceof NativeExpressADView);
        // Moving to the bottom sets BOTTOM gravity and clears topMargin, so the earlier top margin
        // of 40 does not linger.
        call("banner", "{\"codeId\":\"qb-banner\",\"bottom\":10}");
        run(300);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, lp.gravity);
        assertEquals(10, lp.bottomMargin);
        assertEquals(0, lp.topMargin);
        // Moving back to the top drops BOTTOM and clears bottomMargin.
        call("banner", "{\"codeId\":\"qb-banner\",\"top\":5}");
        run(300);
        assertEquals("a top banner after a bottom one", Gravity.CENTER_HORIZONTAL, lp.gravity);
        assertEquals(0, lp.bottomMargin);
        // remove takes the banner out of the container and fires onDismiss once. A second remove,
        // with nothing shown, still replies 0 and adds no event.
        call("banner", "{\"remove\":true}");
        assertEquals(0, host.getContainer().getChildCount());
        call("banner", "{\"remove\":true}");
        assertEquals(Arrays.asList("reply 0 ", "reply 0 ", "reply 0 ", "reply 0 ", "reply 0 "), replies.got);
        // There are three onExposure events, one for each banner call, since each call shows the
        // ad again.
        assertEquals("event Banner {\"name\":\"onExposure\",\"value\":\"\"}|"
                + "event Banner {\"name\":\"onExposure\",\"value\":\"\"}|"
                + "event Banner {\"name\":\"onExposure\",\"value\":\"\"}|"
                + "event Banner {\"name\":\"onDismiss\",\"value\":\"\"}", events());
    }

    @Test
    public void rewardVideoPlaysAtOnceAndReportsItsEventsOrFails() throws Exception {
        // The ks reward ad plays through during run(5000) with no clicks, giving exposure with the
        // network name, then reward verify and close.
        call("rewardVideo", "{\"codeId\":\"qb-reward-ks\",\"userId\":\"u1\",\"extraData\":\"x\"}");
        run(5000);
        // An unknown codeId fails without any run: onFail carries the no-ad message followed by
        // the codeId.
        call("rewardVideo", "{\"codeId\":\"qb-reward-unknown\"}");
        assertEquals("event RewardVideo {\"name\":\"getSDKID\",\"value\":\"11:ks\"}|"
                + "event RewardVideo {\"name\":\"onExposure\",\"value\":\"ks\"}|"
                + "event RewardVideo {\"name\":\"onRewardVerify\",\"value\":\"\"}|"
                + "event RewardVideo {\"name\":\"onClose\",\"value\":\"\"}|"
                + "event RewardVideo {\"name\":\"onFail\",\"value\":\"没有可用的广告:qb-reward-unknown\"}", events());
    }

    @Test
    public void splashOpensSplashActivityThatReportsExposureOrFailure() {
        // A shown splash stays open until its ad view, two levels below the page, is clicked, and
        // the click finishes the activity.
        Activity splash = showSplash();
        assertFalse("shown: stays", splash.isFinishing());
        ViewGroup page = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        click(((ViewGroup) page.getChildAt(0)).getChildAt(0));
        assertTrue("a click finishes it", splash.isFinishing());

        // An unknown splash uid makes the splash activity close itself, and an empty uid makes
        // showSplash return false.
        PluginHost.setSetting("p_qb_splash_uid", "qb-no-such-splash");
        assertTrue("failed: closes", showSplash().isFinishing());
        PluginHost.setSetting("p_qb_splash_uid", "");
        assertFalse(qb.showSplash(host));
    }

    private Activity showSplash() {
        assertTrue(qb.showSplash(host));
        // showSplash starts SplashActivity through the host, and the test builds the activity from
        // that intent to run its lifecycle.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        run(300);
        return splash;
    }
}
