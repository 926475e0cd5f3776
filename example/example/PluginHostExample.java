package example;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adserver.AdServer;
import com.baidu.techain.ac.PushServer;
import com.lt.plugin.BasePlugin;
import com.lt.plugin.EventListener;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.PayPlugin;
import com.lt.plugin.PluginBridge;
import com.lt.plugin.PluginHost;
import com.lt.plugin.ResultCallback;
import com.lt.plugin.SplashPlugin;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The plug-in host example: plays the app-builder host. It creates the plug-ins, calls init on those
 * that set up at application start, then runs a script of bridge calls and prints every reply and
 * event the host receives. Script lines (args: the script file, relative to example/):
 * <pre>
 * device HUAWEI                       the device maker, before the first call
 * call Plugin method {json}           a bridge call
 * pay order | intercept url           PayPlugin calls on the pay plug-in
 * splash                              asks the splash plug-in for the splash
 * push message|notification|opened id title content [extra]   the push server sends to this device
 * wait ms                             lets Android run for ms
 * views                               prints the host container's views
 * init Plugin                         the app starts again: the host calls the plug-in's init
 * setting name [value]                the app's plug-in setting (a p_* string) reads value ("" if none)
 * adserver refuse appId               the ad server's operator stops serving the app id
 * </pre>
 * The ad server stand-in runs as part of the machine; warnings in the log and the host's log
 * lines are printed as [logcat].
 */
public class PluginHostExample {
    static final Map<String, Object> plugins = new LinkedHashMap<>();
    static PluginHost host;

    public static void main(String[] args) throws Exception {
        Path script = Paths.get(System.getProperty("example.dir", "example"),
                args.length > 0 ? args[0] : "plugin-host.txt");
        List<String> lines = Files.readAllLines(script);
        boolean initialized = false;
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] parts = line.split("\\s+", 4);
            if (parts[0].equals("device")) {
                ShadowBuild.setManufacturer(parts[1]);
                continue;
            }
            if (!initialized) {
                start();
                initialized = true;
            }
            run(parts, line);
            Android.run(300);
            printLog();
        }
    }

    static int logged;

    static void printLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logged < logs.size(); logged++) {
            ShadowLog.LogItem item = logs.get(logged);
            if (item.type >= Log.WARN || item.tag.equals("host")) {
                System.out.println("[logcat] " + item.tag + ": " + item.msg);
            }
        }
    }

    static void start() throws Exception {
        Application app = Android.app();
        AdServer.start();
        host = Robolectric.buildActivity(PluginHost.class).setup().get();
        for (String name : new String[]{"com.lt.plugin.qb.Qb", "com.lt.plugin.ht.Ht", "com.lt.plugin.alipay.PAlipay"}) {
            Object plugin;
            try {
                plugin = Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                continue;
            }
            String simple = plugin.getClass().getSimpleName();
            plugins.put(simple, plugin);
            PluginBridge.register(plugin);
            if (plugin instanceof BasePlugin) {
                ((BasePlugin) plugin).setEventListener(listener(simple + " event"));
            }
            if (plugin instanceof IPluginApplicationInit) {
                ((IPluginApplicationInit) plugin).init(app);
                System.out.println("[host] " + simple + ".init done");
            }
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (NotificationChannel c : nm.getNotificationChannels()) {
            System.out.println("[host] notification channel " + c.getId() + " sound=" + c.getSound());
        }
        System.out.println("[host] device " + Build.MANUFACTURER + ", plug-ins " + plugins.keySet());
    }

    static void run(String[] parts, String line) throws Exception {
        switch (parts[0]) {
            case "call":
                Object plugin = plugins.get(parts[1]);
                JSONObject data = new JSONObject(parts.length > 3 ? parts[3] : "{}");
                plugin.getClass().getMethod(parts[2], JSONObject.class, PluginHost.class, EventListener.class)
                        .invoke(plugin, data, host, listener(parts[1] + "." + parts[2]));
                break;
            case "pay":
                payPlugin().pay(host, line.substring(4).trim(), print("pay"));
                break;
            case "intercept":
                boolean handled = payPlugin().interceptUrl(host, parts[1], print("intercept"));
                System.out.println("[host] interceptUrl returned " + handled);
                break;
            case "splash":
                for (Object p : plugins.values()) {
                    if (p instanceof SplashPlugin) {
                        System.out.println("[host] showSplash returned " + ((SplashPlugin) p).showSplash(host));
                    }
                }
                break;
            case "push":
                String[] push = line.split("\\s+", 7);
                int type = push[1].equals("message") ? PushServer.MESSAGE
                        : push[1].equals("notification") ? PushServer.NOTIFICATION : PushServer.OPENED;
                System.out.println("[push server] delivered " + PushServer.push(type, push[2], push[3], push[4],
                        push.length > 5 ? push[5] : null));
                break;
            case "init":
                ((IPluginApplicationInit) plugins.get(parts[1])).init(Android.app());
                break;
            case "setting":
                PluginHost.setSetting(parts[1], parts.length > 2 ? parts[2] : "");
                break;
            case "adserver":
                AdServer.refuse(parts[2]);
                break;
            case "wait":
                Android.run(Long.parseLong(parts[1]));
                break;
            case "views":
                printViews(host.getContainer(), "  ");
                break;
            default:
                throw new IllegalArgumentException("unknown command: " + line);
        }
    }

    static PayPlugin payPlugin() {
        for (Object p : plugins.values()) {
            if (p instanceof PayPlugin) {
                return (PayPlugin) p;
            }
        }
        throw new IllegalStateException("no pay plug-in");
    }

    static ResultCallback<String> print(final String what) {
        return new ResultCallback<String>() {
            @Override
            public void callback(String result) {
                System.out.println("[host] " + what + " callback: " + result);
            }
        };
    }

    static EventListener listener(final String name) {
        return new EventListener() {
            @Override
            public void onReply(int code, String data, boolean keep) {
                System.out.println("[host] reply " + name + ": code=" + code + " data=" + data + (keep ? " (kept)" : ""));
            }

            @Override
            public void onEvent(String event, String data) {
                System.out.println("[host] event " + name + ": " + event + " " + data);
            }
        };
    }

    static void printViews(View view, String indent) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        String params = lp instanceof FrameLayout.LayoutParams ? "gravity=0x" + Integer.toHexString(((FrameLayout.LayoutParams) lp).gravity)
                + " top=" + ((FrameLayout.LayoutParams) lp).topMargin + " bottom=" + ((FrameLayout.LayoutParams) lp).bottomMargin : String.valueOf(lp);
        System.out.println("[host] view" + indent + view.getClass().getSimpleName() + " id=" + view.getId() + " " + params);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
