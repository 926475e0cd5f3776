/*
 * Drives TbManager's load calls against the local ad server's configuration, then the parts
 * beneath them: HttpUtils, the log and price reporters, the reward loaders, FrequencyLimiter and
 * StartClickText. Each test starts from a fresh AdTests.init for app qb-demo-app. Loads finish
 * asynchronously, so a test advances the main looper with run or until before comparing two
 * things. One is the joined callback log; the other is the bodies the server kept under each log
 * path. The direct helper bypasses TbManager and feeds one loader a fixed LoadConfig and
 * FrequencyLimiter, which lets the loader rules be tested slot by slot.
 */
package com.tb.mob;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.tb.mob.config.TbBannerConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.config.TbSplashConfig;
import com.tb.mob.utils.StartClickText;
import com.tb.tb_lib.AdHelper;
import com.tb.tb_lib.ad.RewardVideoPosition;
import com.tb.tb_lib.interstitial.RewardVideoLoader;
import com.tb.tb_lib.log.AdLogger;
import com.tb.tb_lib.log.HttpUtils;
import com.tb.tb_lib.log.ResponseCallback;
import com.tb.tb_lib.model.FrequencyLimiter;
import com.tb.tb_lib.model.LoadConfig;
import com.tb.tb_lib.report.PriceReporter;
import com.tb.tb_lib.type.AdType;
import com.tb.tb_lib.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adserver.AdServer;

import static com.tb.mob.AdTests.click;
import static com.tb.mob.AdTests.posts;
import static com.tb.mob.AdTests.run;
import static com.tb.mob.AdTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TbManager's calls, then the rules the loaders rest on. */
@RunWith(RobolectricTestRunner.class)
public class TbManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Replaced in the refusal test, where init runs a second time.
     */
    private AdTests events;

    @Before
    public void init() throws Exception {
        events = AdTests.init("qb-demo-app");
        // Removing init's line lets each test's expected log start with its own callbacks.
        assertEquals("init ok", events.got.remove(0));
    }

    private static TbRewardVideoConfig reward(String codeId, boolean playNow) {
        // userId "u1" and the extra data "extra" come back as userId and id in the /log/load body
        // that the ks test checks.
        return new TbRewardVideoConfig.Builder().codeId(codeId).userId("u1").callExtraData("extra").playNow(playNow).build();
    }

    /** An express reward load straight through a loader for a slot of its network. */
    private void direct(String slot, com.tb.tb_lib.ad.AdLoader loader, AdHelper.AdCallback callback) {
        LoadConfig config = new LoadConfig();
        config.setRewardVideoListener(events);
        config.setExpressMode(true);
        // The limiter's tag names the network slot the loader loads. showCount 3 and startHour 850
        // reappear in the price report as 3 and 8.5, as the price test asserts.
        FrequencyLimiter limiter = new FrequencyLimiter();
        limiter.setTag(slot);
        limiter.setRuleId(5);
        limiter.setEnabled(true);
        limiter.setShowCount(3);
        limiter.setStartHour(850);
        // The second argument "net" is the name that appears in every getSDKID line these loads
        // record, as "getSDKID 5:net".
        loader.load("c", "net", "x", activity, limiter, config, callback, new ArrayList<Integer>(), new HashMap<String, Object>());
    }

    @Test
    public void configurationSendsEachLoadToItsSlotsInOrderAndARefusedAppGetsNone() throws Exception {
        // This code id has two slots, tried in order. The ks slot reports getSDKID 12:ks and
        // caches nothing, so the load goes on to 13:csj, which caches the video.
        TbManager.loadRewardVideo(reward("qb-reward-csj", false), activity, events);
        run(600);
        // A code id with no configured slots fails at once, before any looper time passes.
        TbManager.loadRewardVideo(reward("qb-reward-none", false), activity, events);
        assertEquals("getSDKID 12:ks|getSDKID 13:csj|onRewardVideoCached|onFail 没有可用的广告:qb-reward-none", events.all());
        // The app is refused before init runs again, so the new config request gets code 40001.
        // The finally clause clears the refusal even if init throws, so later tests are not
        // refused.
        AdServer.refuse("qb-demo-app");
        try {
            events = AdTests.init("qb-demo-app");
        } finally {
            AdServer.refused.clear();
        }
        TbManager.loadRewardVideo(reward("qb-reward-ks", true), activity, events);
        // After a refused config, init reports the server's code and message, and a load then
        // finds no slot even for a code id that worked before.
        assertEquals("onFail 40001:app id not accepted: qb-demo-app|onFail 没有可用的广告:qb-reward-ks", events.all());
    }

    @Test
    public void kuaishouVideoIsHandedOverCachedPlaysAndLogsItsSteps() {
        // With playNow false the video is only cached; nothing shows until the cached position is
        // played.
        TbManager.loadRewardVideo(reward("qb-reward-ks", false), activity, events);
        run(300);
        assertEquals("getSDKID 11:ks|onRewardVideoCached", events.all());
        events.cached.playRewardVideo(activity);
        run(5000);
        assertEquals("getSDKID 11:ks|onRewardVideoCached|onExposure ks|onRewardVerify|onClose", events.all());
        until(() -> posts("/log/event").size() == 1 && posts("/log/reward").size() == 1);
        // The event body carries its data as a JSON string inside JSON, hence the doubled escaping
        // around the steps value.
        assertTrue(posts("/log/event").get(0), posts("/log/event").get(0).contains("\\\"steps\\\":\\\"1,2,3,6,4\\\""));
        assertEquals(Collections.singletonList("{\"appId\":\"qb-demo-app\",\"id\":\"extra\",\"slot\":\"90010001\","
                + "\"userId\":\"u1\",\"network\":\"ks\",\"codeId\":\"qb-reward-ks\"}"), posts("/log/load"));
    }

    @Test
    public void pangleVideoPlaysAtOnceAndItsRewardIsLeftToTheServer() {
        // With playNow true the csj video plays straight after loading, so no onRewardVideoCached
        // appears.
        TbManager.loadRewardVideo(reward("qb-reward-csj", true), activity, events);
        run(5000);
        assertEquals("getSDKID 12:ks|getSDKID 13:csj|onExposure csj|onRewardVerify|onClose", events.all());
        // One load post and one event post for each of the two slots tried.
        until(() -> posts("/log/load").size() == 2 && posts("/log/event").size() == 2);
        assertTrue(posts("/log/load").toString().contains("\"slot\":\"945000001\""));
        assertEquals("repeat count 2: the media extra carries it", 0, posts("/log/reward").size());
    }

    @Test
    public void gdtAdJoinsItsContainerAndReportsExposureClicksAndClose() {
        FrameLayout container = new FrameLayout(activity);
        TbManager.loadBanner(new TbBannerConfig.Builder().codeId("qb-banner").container(container).build(), activity, events);
        run(300);
        // The loaded ad view is the container's first child once the load finishes.
        NativeExpressADView ad = (NativeExpressADView) container.getChildAt(0);
        click(ad);
        click(ad);
        // The ad's second child closes it: onDismiss fires and the view leaves the container.
        click(ad.getChildAt(1));
        assertEquals("onExposure|onClicked|onClicked|onDismiss", events.all());
        assertEquals(0, container.getChildCount());
        until(() -> posts("/log/event").size() == 2);
        // Two clicks give two onClicked callbacks, but only one of the two event posts has steps
        // "5".
        assertEquals("the click is reported once", 1,
                posts("/log/event").stream().filter(p -> p.contains("\\\"steps\\\":\\\"5\\\"")).count());
    }

    @Test
    public void gdtRenderFailureGoesOnToTheNextSlotAndIsReported() {
        FrameLayout container = new FrameLayout(activity);
        // A view width of 0 makes the only slot fail to render, so the load ends with the no-ad
        // failure for the code id.
        TbManager.loadBanner(new TbBannerConfig.Builder().codeId("qb-banner").container(container).viewWidth(0).build(), activity, events);
        run(300);
        assertEquals("onFail 没有可用的广告:qb-banner", events.all());
        until(() -> posts("/log/event").size() == 1);
        // The render failure is reported through /log/event, with onRenderFail in its body.
        assertTrue(posts("/log/event").get(0).contains("onRenderFail"));
    }

    @Test
    public void httpGetHandsOnCodeOneAndFailsWithTheServersCodeOrTheStatus() {
        final List<String> got = new ArrayList<>();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(Map<String, Object> map) {
                got.add("ok " + map.get("msg"));
            }

            @Override
            public void onFailure(int code, String msg) {
                got.add(code + " " + msg);
            }
        };
        // For an unknown app the server answers HTTP 200 with code 40001, and HttpUtils passes
        // that code and message to onFailure.
        HttpUtils.get(app, callback, "/api/config?appId=nobody");
        until(() -> got.size() == 1);
        // An unknown path gets HTTP 404, which reaches onFailure as code -1 with the status in the
        // message.
        HttpUtils.get(app, callback, "/nothing");
        until(() -> got.size() == 2);
        // With the alternate_host preference set, the third request still reaches onResponse with
        // the server's msg.
        DeviceUtils.prefs(app).edit().putBoolean("alternate_host", true).commit();
        HttpUtils.get(app, callback, "/api/config?appId=qb-demo-app");
        until(() -> got.size() == 3);
        assertEquals(Arrays.asList("40001 app id not accepted: nobody", "-1 请求失败:404", "ok ok"), got);
    }

    @Test
    public void logsArePostedAndStepLogsUploaded() {
        PriceReporter.report(2, 9.2, 9.0, 8.8, 9.1, activity);
        AdLogger.logEvent(activity, "id", 7, "1,7", "e", "ks", "1_5,7_9", "u");
        until(() -> posts("/log/price").size() == 1 && posts("/log/event").size() == 1);
        // The price report is a flat JSON object: appId followed by the five arguments in order.
        assertEquals("{\"appId\":\"qb-demo-app\",\"showCount\":2,\"startHour\":9.2,\"dayCount\":9.0,\"cacheCount\":8.8,"
                + "\"lastCount\":9.1}", posts("/log/price").get(0));
        // The event log wraps its fields, appId first, as a JSON string under data, so the inner
        // quotes arrive escaped.
        assertEquals("{\"data\":\"{\\\"appId\\\":\\\"qb-demo-app\\\",\\\"id\\\":\\\"id\\\",\\\"ruleId\\\":7,\\\"steps\\\":"
                + "\\\"1,7\\\",\\\"error\\\":\\\"e\\\",\\\"network\\\":\\\"ks\\\",\\\"stepLog\\\":\\\"1_5,7_9\\\","
                + "\\\"userId\\\":\\\"u\\\"}\"}", posts("/log/event").get(0));
    }

    @Test
    public void priceReportFollowsTheShowUnlessAClickComesFirst() {
        // The first load plays through. Its price report arrives only after the show, and carries
        // the limiter's showCount 3 and startHour 850 as 8.5.
        direct("90010002", new RewardVideoPosition(), null);
        run(9000);
        until(() -> posts("/log/price").size() == 1);
        assertTrue(posts("/log/price").get(0), posts("/log/price").get(0).contains("\"showCount\":3,\"startHour\":8.5"));
        direct("90010002", new RewardVideoPosition(), null);
        run(700);
        // The video page is the latest dialog. The first child of its content root is the page's
        // layout, and that layout's first child is the video view, where a tap counts as a click.
        ViewGroup page = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        click(page.getChildAt(0));
        assertTrue(events.all().endsWith("onClick"));
        // Running past the time the first report came shows that, after the click, no second price
        // report is posted.
        run(9500);
        assertEquals(1, posts("/log/price").size());
    }

    @Test
    public void failureReachesTheListenerOncePerLoaderOrTheCallbackOncePerLoad() {
        // One loader instance is reused for both loads of this slot. The failure reaches the
        // listener only the first time, so the second load records only getSDKID.
        RewardVideoLoader pangle = new RewardVideoLoader();
        direct("945999999", pangle, null);
        run(300);
        direct("945999999", pangle, null);
        run(300);
        // A fresh RewardVideoPosition per load reports every failure. 90010009 fails while the
        // video plays, and 90010008 fails while loading.
        direct("90010009", new RewardVideoPosition(), null);
        run(600);
        direct("90010008", new RewardVideoPosition(), null);
        run(300);
        assertEquals("getSDKID 5:net|onFail 20001:no reward video ad for code 945999999|getSDKID 5:net|"
                + "getSDKID 5:net|onFail onVideoPlayError:视频播放错误|"
                + "getSDKID 5:net|onFail 加载失败:暂⽆可⽤激励视频，请等待缓存加载或者重新刷新", events.all());
        // A one-element array so the anonymous callback can count.
        final int[] failures = {0};
        AdHelper.AdCallback callback = new AdHelper.AdCallback() {
            @Override
            public void onLoadFailed() {
                failures[0]++;
            }
        };
        for (int i = 0; i < 2; i++) {
            direct("945999999", pangle, callback);
            run(300);
        }
        direct("90010008", new RewardVideoPosition(), callback);
        run(300);
        // With a callback, every failed load goes to onLoadFailed, even on the reused loader. That
        // gives two calls from it plus one from 90010008, 3 in all.
        assertEquals(3, failures[0]);
    }

    @Test
    public void frequencyRecordOpensAWindowUsesItsShowsAndPersists() {
        FrequencyLimiter limiter = new FrequencyLimiter();
        limiter.setRuleId(9);
        limiter.setType(AdType.SPLASH);
        // A record reads as window start, then the shows left. Marking a show used with no count
        // set leaves "0_-1".
        limiter.updateRecord(app, 0, 0, true);
        assertEquals("no count to use", "0_-1", limiter.getRecord());
        // Opening a window with 2 shows stamps the current time as its start.
        limiter.updateRecord(app, 2, 60000, false);
        String opened = limiter.getRecord();
        assertTrue(opened, opened.endsWith("_2"));
        // A new count within the open window leaves the record unchanged.
        limiter.updateRecord(app, 5, 60000, false);
        assertEquals("within the window", opened, limiter.getRecord());
        limiter.updateRecord(app, 0, 0, true);
        // Using one show drops 2 to 1 and persists the record under rule 9, where DeviceUtils
        // reads it back.
        assertEquals(opened.replace("_2", "_1"), DeviceUtils.getFrequencyRecord(9, 1, app));
        // A start of 1000 puts the window long past, so the next update opens a new one with 3
        // shows.
        limiter.setRecord("1000_0");
        limiter.updateRecord(app, 3, 60000, false);
        assertTrue("a new window", limiter.getRecord().endsWith("_3") && !limiter.getRecord().startsWith("1000"));
        // A count of -1 resets the record to "0_-1" and persists that too.
        limiter.updateRecord(app, -1, 0, false);
        assertEquals("0_-1", DeviceUtils.getFrequencyRecord(9, 1, app));

        // The splash slot allows one show a day: the second load finds it used up.
        for (int i = 0; i < 2; i++) {
            TbManager.loadSplash(new TbSplashConfig.Builder().codeId("qb-splash").container(new FrameLayout(activity)).build(), activity, events);
            run(300);
        }
        assertEquals("onExposure|onFail 没有可用的广告:qb-splash", events.all());
    }

    @Test
    public void startClickTextOpensTheWebPageOnlyWhenClickable() {
        // onClick gets a null view, so it must not depend on the view. With the flag false nothing
        // is started, and getNextStartedActivity returns null.
        new StartClickText(activity, false).onClick(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        new StartClickText(activity, true).onClick(null);
        // With the flag true, a click starts TbWebViewActivity on the given activity.
        assertEquals(TbWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
