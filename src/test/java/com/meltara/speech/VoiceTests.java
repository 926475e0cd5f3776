package com.meltara.speech;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.meltara.speech.landing.BasePageActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import voiceserver.VoiceAdServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the voice ad server stand-in and the SDK, loads ads and waits for answers. */
public final class VoiceTests {

    public static void start() throws Exception {
        VoiceAdServer.start(VoiceAdServer.DEFAULT_DATA);
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), "test-app");
    }

    /** Runs the main thread until done holds, for at most 10 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the main thread for about ms of real time. */
    public static void runFor(long ms) throws InterruptedException {
        for (long i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Loads the slot's ad; returns what onAdLoadSuccess or onAdLoadError said. */
    public static Object[] load(String slot) throws InterruptedException {
        Object[] answer = new Object[1];
        SpeechVoiceManager.getVoiceManager().getSingleAdDetail(slot, "", new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float price, int width, int height) {
                answer[0] = new Object[]{price, width, height};
            }

            @Override
            public void onAdLoadError(int code, String message) {
                answer[0] = new Object[]{code, message};
            }
        });
        waitUntil(() -> answer[0] != null);
        return (Object[]) answer[0];
    }

    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The body of the last report of eventId that the log server received, or null. */
    public static JsonObject report(String eventId) {
        JsonObject found = null;
        for (VoiceAdServer.Received r : VoiceAdServer.received("report")) {
            if (eventId.equals(r.body.get("eventId").getAsString())) {
                found = r.body;
            }
        }
        return found;
    }

    public static Intent pageIntent(Class<? extends Activity> page, SingleAdDetailResult ad, int pageCount) {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("data", ad).putExtra("EXTRA_PAGE_COUNT", pageCount);
    }

    /** A page that runs only the steps a test gives it. */
    public static class TestPage extends BasePageActivity {
        @Override
        public int getLayoutId() {
            return R.layout.xlx_voice_activity_page;
        }

        @Override
        public void initData() {
        }

        @Override
        public void initView() {
        }

        @Override
        public void initPresenter() {
            presenter.steps = new ArrayList<>();
        }

        @Override
        public void initListener() {
        }
    }
}
