package example;

import android.app.Activity;
import android.app.AlertDialog;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import voiceserver.VoiceAdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The voice SDK example: plays the app that embeds the voice SDK. It starts the voice ad server
 * stand-in on a data file, initialises the SDK, loads an ad for a slot and shows it, then lets
 * Android run the pages that follow, printing each page that opens, each dialog and each call the
 * server receives. Args: slot [data file, relative to the project; default the stand-in's own]
 * [ms to run after showing; default 6000].
 */
public class VoiceSdkExample {
    static int printed;
    static AlertDialog lastDialog;

    public static void main(String[] args) throws Exception {
        String slot = args.length > 0 ? args[0] : "mall";
        VoiceAdServer.start(args.length > 1 ? args[1] : VoiceAdServer.DEFAULT_DATA);
        long runMs = args.length > 2 ? Long.parseLong(args[2]) : 6000;

        SpeechVoiceSdk.init(Android.app(), "example-app");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpeechVoiceManager manager = SpeechVoiceManager.getVoiceManager();
        boolean[] result = new boolean[2]; // answered, loaded
        manager.getSingleAdDetail(slot, "", new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float price, int width, int height) {
                System.out.println("[app] onAdLoadSuccess price=" + price + " size=" + width + "x" + height);
                result[0] = result[1] = true;
            }

            @Override
            public void onAdLoadError(int code, String message) {
                System.out.println("[app] onAdLoadError " + code + " " + message);
                result[0] = true;
            }
        });
        for (int i = 0; i < 100 && !result[0]; i++) {
            step(100);
        }
        if (!result[1]) {
            step(200);
            return;
        }
        manager.showVoiceAd(host, new VoiceAdListener() {
            @Override
            public void onAdShow() {
                System.out.println("[app] onAdShow");
            }

            @Override
            public void onRewardVerify(String adId, float reward, int state) {
                System.out.println("[app] onRewardVerify ad=" + adId + " reward=" + reward + " state=" + state);
            }
        });
        for (long ms = 0; ms < runMs; ms += 100) {
            step(100);
        }
    }

    /** Lets Android run for ms, then prints the new server calls and any new dialog. */
    static void step(long ms) throws InterruptedException {
        Android.run(ms);
        while (printed < VoiceAdServer.received.size()) {
            System.out.println(VoiceAdServer.received.get(printed++));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("[android] dialog: " + shadowOf(dialog).getMessage());
        }
    }
}
