// Shared part of the reward-video stand-ins (Kuaishou, Pangle): the full-screen page a reward video
// plays in. It plays for the slot's duration, then the reward and the end come and the page closes
// a second later. A tap on the video is a click; Skip ends it at once, without the reward. A video
// of no length can't play.
package adnetworks;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class VideoPage {
    public interface Events {
        void start();

        void error();

        void click();

        void skip(long playedMs);

        void reward();

        void end();

        void close();
    }

    public static void show(Activity activity, String slot, long durationMs, Events events) {
        Object token = new Object();
        if (durationMs <= 0) {
            Network.after(token, 0, events::error);
            return;
        }
        Dialog page = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView video = new TextView(activity);
        video.setText("Reward video ad " + slot);
        video.setOnClickListener(v -> events.click());
        Button skip = new Button(activity);
        skip.setText("Skip");
        root.addView(video, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(skip);
        page.setContentView(root);
        page.show();
        long start = SystemClock.uptimeMillis();
        Runnable close = () -> {
            page.dismiss();
            events.close();
        };
        skip.setOnClickListener(v -> {
            Network.cancel(token);
            skip.setEnabled(false);
            events.skip(SystemClock.uptimeMillis() - start);
            Network.after(token, 1000, close);
        });
        Network.after(token, 0, events::start);
        Network.after(token, durationMs, () -> {
            skip.setEnabled(false);
            events.reward();
            events.end();
        });
        Network.after(token, durationMs + 1000, close);
    }
}
