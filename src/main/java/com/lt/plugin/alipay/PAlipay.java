/*
 * Connects Alipay payments to the PayPlugin contract in two ways: an order string paid through
 * PayTask.payV2, or a web URL handed to payInterceptorWithUrl. The order path runs the SDK call on
 * a new worker thread and sends the result map back through a Handler. That Handler's
 * handleMessage turns the map into a callback of null on success or of the map's text otherwise.
 * The URL path reports only a non-empty return URL, posted to the activity's UI thread.
 */
package com.lt.plugin.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.lt.plugin.PayPlugin;
import com.lt.plugin.ResultCallback;

import java.util.Map;

public class PAlipay implements PayPlugin {
    @Override
    public void pay(final Activity activity, final String orderInfo, final ResultCallback<String> callback) {
        // A Handler built with no Looper argument binds to the calling thread's Looper, so pay
        // must be called from a thread that has one, usually the main thread; the result callback
        // then runs there.
        final PayResultHandler handler = new PayResultHandler(callback);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final PayTask alipay=new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why it runs on the worker
                // thread rather than the caller's.
                Map<String,String> result = alipay.payV2(orderInfo,true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    @Override
    public boolean interceptUrl(final Activity activity, String url, final ResultCallback<String> callback) {
        PayTask alipay = new PayTask(activity);
        // Returns the SDK's answer on whether it took over the URL; the H5 callback comes later
        // and does nothing unless a return URL is present and callback is non-null.
        return alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(H5PayResultModel h5PayResultModel) {
                final String url = h5PayResultModel.getReturnUrl();
                if(!TextUtils.isEmpty(url) && callback!=null){
                    // The result is posted to the UI thread, so the callback never runs on the
                    // thread that delivered onPayResult.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(url);
                        }
                    });
                }
            }
        });
    }

    private static class PayResultHandler extends Handler {
        private final ResultCallback<String> callback;

        PayResultHandler(ResultCallback<String> callback) {
            this.callback = callback;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Map<String,String> result = (Map<String,String>)msg.obj;
                // Only a resultStatus of "9000" counts as success and yields a null string; any
                // other status, including a missing one, passes the whole map's toString to the
                // callback instead.
                if (TextUtils.equals(result.get("resultStatus"), "9000")) {
                    if(callback!=null){
                        callback.callback(null);
                    }
                } else {
                    if(callback!=null){
                        callback.callback(result.toString());
                    }
                }
            }
        }
    }
}
