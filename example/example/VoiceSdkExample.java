package example;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import voiceserver.VoiceAdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The voice SDK example: plays the app that embeds the voice SDK. It starts the voice ad server
 * stand-in on a data file, initialises the SDK, loads an ad for a slot and shows it, then lets
 * Android run the pages that follow, printing each page that opens, each dialog and each call the
 * server receives. Args: slot [data file, relative to the project; default the stand-in's own]
 * [ms to run after showing; default 6000] [user actions, done in turn on the page on top:
 * hold:ms:words (holds the record button saying the words, _ for a space), tap:id (the view of that
 * id in the dialog or page), back (on another app's page: back to ours), wait (2 s), mic:deny
 * (refuses the microphone), install:package (confirms the system's install dialog: Android installs
 * the package, with a launcher page, broadcasts that it was added and the installer closes)]. Each
 * action prints the texts that changed on our page on top.
 */
public class VoiceSdkExample {
    static int printed;
    static AlertDialog lastDialog;
    static final Map<TextView, CharSequence> texts = new HashMap<>();

    public static void main(String[] args) throws Exception {
        String slot = args.length > 0 ? args[0] : "mall";
        VoiceAdServer.start(args.length > 1 ? args[1] : VoiceAdServer.DEFAULT_DATA);
        long runMs = args.length > 2 ? Long.parseLong(args[2]) : 6000;

        shadowOf(Android.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechVoiceSdk.init(Android.app(), "example-app");
        Activity host = Android.show(Activity.class);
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
        for (int i = 3; i < args.length; i++) {
            step(500);
            act(args[i]);
        }
        for (long ms = 0; ms < runMs; ms += 100) {
            step(100);
        }
    }

    static void act(String action) throws InterruptedException {
        String[] a = action.split(":", 3);
        Activity page = Android.top();
        System.out.println("[user] " + action + " on " + (page != null ? page.getClass().getSimpleName()
                : Android.pages.isEmpty() ? "none" : "another app's page"));
        if (a[0].equals("wait")) {
            step(2000);
        } else if (a[0].equals("mic")) {
            shadowOf(Android.app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        } else if (a[0].equals("install")) {
            ComponentName main = new ComponentName(a[1], a[1] + ".Main");
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(Android.app().getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(Android.app().getPackageManager()).addIntentFilterForActivity(main, launcher);
            Android.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + a[1])));
            if (page == null) {
                Android.back(); // the installer's page closes
            }
        } else if (a[0].equals("back")) {
            Android.back();
        } else if (page == null) {
            System.out.println("[user] can't: another app's page is on top");
        } else if (a[0].equals("tap")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            int id = page.getResources().getIdentifier(a[1], "id", page.getPackageName());
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            view = view != null ? view : page.findViewById(id);
            System.out.println(view == null ? "[user] no such view" : "[user] tapped: " + view.performClick());
        } else {
            System.setProperty("baidu.speech.said", a.length > 2 ? a[2].replace('_', ' ') : "");
            View button = find(page.getWindow().getDecorView());
            if (button == null) {
                System.out.println("[user] no record button");
                return;
            }
            long now = SystemClock.uptimeMillis();
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            step(Long.parseLong(a[1]));
            now = SystemClock.uptimeMillis();
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        step(1500);
        page = Android.top();
        if (page != null) {
            printTexts(page.getWindow().getDecorView(), page.getClass().getSimpleName());
        }
    }

    static View find(View view) {
        if (view instanceof XlxVoiceCustomVoiceImage && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void printTexts(View view, String page) {
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0 && !text.toString().equals(String.valueOf(texts.put((TextView) view, text)))) {
                System.out.println("[" + page + "] " + text);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i), page);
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
