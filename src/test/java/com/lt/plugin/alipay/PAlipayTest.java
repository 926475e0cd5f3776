/*
 * Robolectric tests for PAlipay. They check that a pay result reaches the callback as text or as
 * null, depending on the pay SDK's test flag. They also check that interceptUrl hands back the
 * decoded return_url of pay pages and declines other URLs.
 */
package com.lt.plugin.alipay;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.lt.plugin.ResultCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PAlipayTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();
    private final ResultCallback<String> callback = results::add;

    /**
     * Resets the SDK's static paid flag so that a test which sets it does not change the next
     * test.
     */
    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    /**
     * Polls up to 200 times, 10 ms apart (about 2 s), running queued main-looper tasks on each
     * pass until the callback has recorded a result. Without idling the looper, a result posted to
     * the main thread would never arrive.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void unpaidResultComesBackAsText() throws Exception {
        new PAlipay().pay(activity, "biz_content=order-1", callback);
        await();
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).contains("resultStatus=6001"));
    }

    @Test
    public void paidResultIsNull() throws Exception {
        PayTask.setPaidForTest(true);
        new PAlipay().pay(activity, "biz_content=order-2", callback);
        await();
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }

    @Test
    public void interceptUrlCallsBackTheReturnUrlOnlyForPayUrls() throws Exception {
        PAlipay pay = new PAlipay();
        assertTrue(pay.interceptUrl(activity,
                "https://mclient.alipay.com/h5Continue.htm?return_url=https%3A%2F%2Fshop.example%2Fdone", callback));
        await();
        assertEquals("https://shop.example/done", results.get(0));
        assertFalse(pay.interceptUrl(activity, "https://shop.example/cart", callback));
    }
}
