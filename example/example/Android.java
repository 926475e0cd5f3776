package example;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does Android's part for the examples: runs the main thread's queue, starts each activity and
 * service that was asked for, and keeps the pages on the screen as the system would: the page below
 * pauses and stops when a page, ours or another app's, opens on top; when the top page finishes, its
 * result goes to the page that started it for one, it is destroyed and the page below resumes.
 */
public class Android {
    /** The pages on the screen, the top last; another app's page has no controller. */
    static final List<Page> pages = new ArrayList<>();
    static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    static int startId;

    static class Page {
        final ActivityController<? extends Activity> controller;
        final Activity starter;
        final int requestCode;

        Page(ActivityController<? extends Activity> controller, Activity starter, int requestCode) {
            this.controller = controller;
            this.starter = starter;
            this.requestCode = requestCode;
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main thread and the workers run for about ms milliseconds of real time. */
    public static void run(long ms) throws InterruptedException {
        long now = System.currentTimeMillis();
        long end = now + ms;
        do {
            Thread.sleep(10);
            long last = now;
            now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            startRequested();
        } while (now < end);
    }

    /** Our page on top, or null when another app's page (or none) is on top. */
    public static Activity top() {
        Page top = pages.isEmpty() ? null : pages.get(pages.size() - 1);
        return top == null || top.controller == null ? null : top.controller.get();
    }

    /** Opens a page of ours on top, as the launcher would. */
    public static Activity show(Class<? extends Activity> type) {
        start(new Intent(app(), type), -1);
        return top();
    }

    /** The back key: leaves another app's page for ours below, or goes to our page on top. */
    public static void back() {
        if (top() != null) {
            top().onBackPressed();
        } else if (!pages.isEmpty()) {
            close(pages.get(pages.size() - 1));
        }
    }

    /** Starts every activity and service that was asked for since the last call, in turn, then closes the finished pages. */
    public static void startRequested() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            startService(intent);
        }
        List<ShadowActivity.IntentForResult> asked = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app()).getNextStartedActivityForResult()) != null) {
            asked.add(0, next);
        }
        for (ShadowActivity.IntentForResult each : asked) {
            start(each.intent, each.requestCode);
        }
        for (Page page : new ArrayList<>(pages)) {
            if (page.controller != null && page.controller.get().isFinishing()) {
                close(page);
            }
        }
    }

    private static void start(Intent intent, int requestCode) {
        Page below = pages.isEmpty() ? null : pages.get(pages.size() - 1);
        if (below != null && below.controller != null) {
            below.controller.pause();
        }
        Activity starter = null;
        for (Page page : pages) {
            starter = page.controller == null ? starter : page.controller.get();
        }
        ActivityController<? extends Activity> controller = null;
        if (intent.getComponent() == null) {
            System.out.println("[android] intent " + intent.getAction() + " " + intent.getData() + " (another app)");
        } else {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                System.out.println("[android] start " + type.getSimpleName());
                controller = Robolectric.buildActivity(type, intent).setup();
            } catch (ClassNotFoundException e) {
                System.out.println("[android] start " + intent.getComponent().flattenToShortString() + " (another app)");
            }
        }
        pages.add(new Page(controller, starter, requestCode));
        if (below != null && below.controller != null) {
            below.controller.stop();
        }
    }

    /**
     * A page leaves the screen: a page of ours hands its result to the page that started it for
     * one and is destroyed; if it was on top, our page below it resumes.
     */
    private static void close(Page page) {
        boolean onTop = page == pages.get(pages.size() - 1);
        pages.remove(page);
        Activity activity = page.controller == null ? null : page.controller.get();
        System.out.println("[android] close " + (activity == null ? "another app's page" : activity.getClass().getSimpleName()));
        if (activity != null && onTop) {
            page.controller.pause();
        }
        if (activity != null && page.requestCode >= 0 && page.starter != null) {
            shadowOf(page.starter).callOnActivityResult(page.requestCode, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        if (onTop && top() != null) {
            pages.get(pages.size() - 1).controller.restart().resume();
        }
        if (activity != null) {
            if (onTop) {
                page.controller.stop();
            }
            page.controller.destroy();
        }
    }

    /** A service runs once and takes each later start as another command, as on Android. */
    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> service = services.get(type);
            if (service == null) {
                System.out.println("[android] service " + type.getSimpleName());
                service = Robolectric.buildService(type, intent).create();
                services.put(type, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        } catch (ClassNotFoundException e) {
            System.out.println("[android] service " + intent.getComponent().flattenToShortString() + " (another app)");
        }
    }
}
