package example;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does Android's part for the examples: runs the main thread's queue and starts each activity and
 * service that was asked for, as the system would.
 */
public class Android {
    public static final List<Activity> started = new ArrayList<>();
    static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    static int startId;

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

    /** Starts every activity and service that was asked for since the last call. */
    public static void startRequested() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            startService(intent);
        }
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            start(intent);
        }
        for (Activity activity : new ArrayList<>(started)) {
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                start(intent);
            }
        }
    }

    private static void start(Intent intent) {
        if (intent.getComponent() == null) {
            System.out.println("[android] intent " + intent.getAction() + " " + intent.getData());
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("[android] start " + type.getSimpleName());
            started.add(Robolectric.buildActivity(type, intent).setup().get());
        } catch (ClassNotFoundException e) {
            System.out.println("[android] start " + intent.getComponent().flattenToShortString() + " (another app)");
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
