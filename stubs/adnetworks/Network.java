// Shared part of the ad-network stand-ins (Kuaishou com.kwad.sdk.api, Pangle
// com.bytedance.sdk.openadsdk, GDT com.qq.e): the slots each network has (slots.txt beside this
// file), whether its SDK was started, and the main-thread timeline its callbacks run on.
package adnetworks;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

public final class Network {
    private static final Set<String> started = new HashSet<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void start(String network) {
        started.add(network);
    }

    public static boolean started(String network) {
        return started.contains(network);
    }

    /** The slot's fields after the network and id (kind, duration, reward...), or null if unknown. */
    public static String[] slot(String network, String id) {
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/adnetworks/slots.txt"))) {
                String[] f = line.trim().split("\\s+");
                if (f.length >= 4 && f[0].equals(network) && f[1].equals(id)) {
                    return java.util.Arrays.copyOfRange(f, 2, f.length);
                }
            }
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs on the main thread after ms; cancel(token) drops what is still pending for token. */
    public static void after(Object token, long ms, Runnable r) {
        main.postAtTime(r, token, android.os.SystemClock.uptimeMillis() + ms);
    }

    public static void cancel(Object token) {
        main.removeCallbacksAndMessages(token);
    }
}
