/*
 * Robolectric tests for the Ht push plugin, calling its bridge methods with a JSON request, the
 * host activity and a Recorder, and checking what the recorder receives. init runs with a faked
 * manufacturer, and the main looper is then advanced six seconds so that tasks init posts, delayed
 * ones included, have run. Pushed messages are injected through PushServer.push and must arrive as
 * events only while a listener is set. Replies use code 0 with empty data for plain success and
 * code 1 with a JSON body for answers and errors.
 */
package com.lt.plugin.ht;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.baidu.techain.ac.PushServer;
import com.lt.plugin.PluginBridge;
import com.lt.plugin.PluginHost;
import com.lt.plugin.Recorder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HtTest {
    private final Ht ht = new Ht();
    private PluginHost host;
    private final Recorder rec = new Recorder();

    @Before
    public void startHost() {
        host = Robolectric.buildActivity(PluginHost.class).setup().get();
        // Each test gets a fresh host activity, and the Ht instance is registered with
        // PluginBridge before any call.
        PluginBridge.register(ht);
    }

    private void init(String manufacturer) {
        ShadowBuild.setManufacturer(manufacturer);
        ht.init(RuntimeEnvironment.getApplication());
        // Advances main-looper time by six seconds so that work posted by init, including delayed
        // work, runs before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private void call(String method, String json) throws Exception {
        // Finds the bridge method by name with the (JSONObject, PluginHost, EventListener)
        // signature. It then idles the looper so that a reply posted to the main thread is
        // recorded before the test reads it.
        Ht.class.getMethod(method, JSONObject.class, PluginHost.class, com.lt.plugin.EventListener.class)
                .invoke(ht, new JSONObject(json), host, rec);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int channels() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return nm.getNotificationChannels().size();
    }

    @Test
    public void initCreatesOneChannelPerSoundOnlyOnHuawei() {
        init("Google");
        assertEquals(0, channels());
        // The same app gets no notification channels from a Google init and two from a HUAWEI
        // init, one per sound.
        init("HUAWEI");
        assertEquals(2, channels());
    }

    @Test
    public void pushedMessagesAndNotificationsReachTheListenerUntilRemoved() throws Exception {
        init("Google");
        call("setListener", "{}");
        // setListener succeeds with reply code 0 and empty data.
        assertEquals("reply 0 ", rec.last());
        PushServer.push(PushServer.MESSAGE, "m1", "d", "hello", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("event TRANSMISSION {\"code\":2,\"messageId\":\"m1\",\"payload\":\"hello\"}", rec.last());
        PushServer.push(PushServer.NOTIFICATION, "n1", "t", "sale", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("event NOTIFICATION {\"code\":3,\"messageId\":\"n1\",\"payload\":\"sale\",\"extra\":\"{}\"}", rec.last());
        call("removeListener", "{}");
        // After removeListener, a pushed message must add nothing to the recorder.
        int before = rec.got.size();
        PushServer.push(PushServer.MESSAGE, "m2", "d", "dropped", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, rec.got.size());
    }

    @Test
    public void pushIdAndOnlineReplyCodeOne() throws Exception {
        init("Google");
        call("getPushId", "{}");
        // The push id differs on each run, so it is matched by shape: 36 characters of hex digits
        // and hyphens.
        assertTrue(rec.last(), rec.last().matches("reply 1 \\{\"code\":1,\"push_id\":\"[-0-9a-f]{36}\"}"));
        call("isOnline", "{}");
        assertEquals("reply 1 {\"code\":1,\"online\":true}", rec.last());
    }

    @Test
    public void tagsAddClearAndFail() throws Exception {
        init("Google");
        call("bindTag", "{\"tags\":[\"vip\"]}");
        assertEquals("reply 0 ", rec.last());
        // A missing tags array replies 0, the same as a normal bind.
        call("bindTag", "{}");
        assertEquals("reply 0 ", rec.last());
        // An empty tag is rejected with reply 1 carrying [2, message], while the earlier calls
        // replied 0.
        call("bindTag", "{\"tags\":[\"\"]}");
        assertEquals("reply 1 [2,\"invalid tag: \"]", rec.last());
        int before = rec.got.size();
        // A tags value that is not an array makes the request unparsable, and nothing is replied.
        call("bindTag", "{\"tags\":5}");
        assertEquals("unparsable request: no reply", before, rec.got.size());
    }

    @Test
    public void aliasSetAndDelete() throws Exception {
        init("Google");
        call("bindAlias", "{\"alias\":\"user-1\"}");
        assertEquals("reply 0 ", rec.last());
        // An empty alias, the delete case, is also accepted with reply 0.
        call("bindAlias", "{\"alias\":\"\"}");
        assertEquals("reply 0 ", rec.last());
    }
}
