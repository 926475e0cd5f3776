/*
 * Test helpers shared by the TbManager tests. init starts the local ad server, clears the posts it
 * has kept, and calls TbManager.init with an AdTests instance that serves as every listener. Each
 * callback appends one line to got, so a test checks both order and content by joining them with
 * all(). The SDK's HTTP work runs on other threads while Robolectric's main looper stays paused.
 * run and until therefore advance that looper in 20 ms steps, sleeping briefly in real time so
 * those threads can post back. posts reads the server's kept requests back by path.
 */
package com.tb.mob;

import android.os.Looper;
import android.view.View;

import com.tb.mob.config.TbInitConfig;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the SDK's init against the ad server stand-in, the main thread run while the
 * network threads work, and a listener that records what the SDK reports.
 */
public class AdTests implements TbManager.IsInitListener, TbManager.IRewardVideoLoadListener,
        TbManager.IInteractionLoadListener, TbManager.IBannerLoadListener, TbManager.ISplashLoadListener {
    /**
     * Callback lines in arrival order; the first line comes from init's own callback.
     */
    public final List<String> got = new ArrayList<>();
    /**
     * The position handed to the last onRewardVideoCached, kept so a test can play it later.
     */
    public RewardPosition cached;

    public static AdTests init(String appId) throws IOException {
        AdServer.start();
        // AdServer.posts is static and outlives a test, so it is cleared here to keep earlier
        // tests' traffic out of posts().
        AdServer.posts.clear();
        AdTests events = new AdTests();
        TbManager.init(RuntimeEnvironment.getApplication(), new TbInitConfig.Builder().appId(appId).build(), events);
        // Waits for onSuccess or onFail, so a refused app id still returns normally with its
        // failure recorded.
        until(() -> !events.got.isEmpty());
        return events;
    }

    /** Waits for init's configuration to arrive. */
    public static void awaitSlots() {
        until(() -> !TbManager.slots.isEmpty());
    }

    /** Runs the main thread's clock on by ms, letting the network threads work meanwhile. */
    public static void run(long ms) {
        // Steps are 20 ms, so the looper clock moves by ms rounded up to a multiple of 20. For
        // example, run(300) is 15 steps and run(310) is 16.
        for (long t = 0; t < ms; t += 20) {
            step();
        }
    }

    /** Runs the main thread on until done, failing after 1000 steps. */
    public static void until(BooleanSupplier done) {
        // The condition is checked before each step, so one already true costs no step. The limit
        // of 1000 steps is about 20 s of looper time.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 1000) {
                throw new AssertionError("timed out waiting");
            }
            step();
        }
    }

    private static void step() {
        // Runs every main-looper task due within the next 20 ms of its clock, including delayed
        // posts such as the networks' timed callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            // The short real sleep gives the HTTP threads time to finish and post to the main
            // looper before the next step.
            Thread.sleep(3);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The posts the ad server took at uri. */
    public static List<String> posts(String uri) {
        List<String> found = new ArrayList<>();
        // The list is synchronized, but iterating it still needs its lock held, because the server
        // thread may add a post meanwhile.
        synchronized (AdServer.posts) {
            for (String post : AdServer.posts) {
                // Matching on the path plus a space keeps "/log/event" from matching a longer
                // path. Only the body after that space is returned.
                if (post.startsWith(uri + " ")) {
                    found.add(post.substring(uri.length() + 1));
                }
            }
        }
        return found;
    }

    public static void click(View view) {
        view.performClick();
        // Idles the looper so whatever the click posted runs before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public String all() {
        return String.join("|", got);
    }

    @Override
    public void onSuccess() {
        got.add("init ok");
    }

    @Override
    public void onFail(String message) {
        got.add("onFail " + message);
    }

    /**
     * Both exposure callbacks are recorded. This one carries the network name, for example
     * "onExposure ks", which tells it apart from the bare onExposure.
     */
    @Override
    public void onExposure(String network) {
        got.add("onExposure " + network);
    }

    @Override
    public void onClose() {
        got.add("onClose");
    }

    @Override
    public void onRewardVideoCached(RewardPosition rewardPosition) {
        got.add("onRewardVideoCached");
        cached = rewardPosition;
    }

    @Override
    public void onRewardVerify() {
        got.add("onRewardVerify");
    }

    @Override
    public void onSkippedVideo() {
        got.add("onSkippedVideo");
    }

    /**
     * Records both values, for example "getSDKID 12:ks", so tests can see each slot a load tried
     * in order.
     */
    @Override
    public void getSDKID(Integer sdkId, String name) {
        got.add("getSDKID " + sdkId + ":" + name);
    }

    @Override
    public void onClick() {
        got.add("onClick");
    }

    @Override
    public void onDismiss() {
        got.add("onDismiss");
    }

    @Override
    public void onClicked() {
        got.add("onClicked");
    }

    @Override
    public void onExposure() {
        got.add("onExposure");
    }

    @Override
    public void onVideoReady() {
        got.add("onVideoReady");
    }

    @Override
    public void onVideoComplete() {
        got.add("onVideoComplete");
    }

    @Override
    public void onSkip() {
        got.add("onSkip");
    }

    /**
     * The millis are left out, so the line does not depend on the clock.
     */
    @Override
    public void onTick(long millis) {
        got.add("onTick");
    }

    @Override
    public void onTimeOver() {
        got.add("onTimeOver");
    }
}
