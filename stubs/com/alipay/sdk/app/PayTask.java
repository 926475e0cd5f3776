// Stand-in for the pay SDK's pay task (a billing service, not rebuilt): no payment is ever made.
// payV2 answers "6001" (not paid) unless a test's own call to setPaidForTest(true) asks for a paid
// answer; an empty order answers "4000". payInterceptorWithUrl tells a pay URL (an https URL on
// the pay service's domain with a return_url parameter) from any other URL and, for one, calls
// back on a worker thread with the return URL that it carries.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes payV2 answer paid ("9000"). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("memo", "order info is empty");
        } else if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"order\":\"" + orderInfo.hashCode() + "\"}");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "payment not completed");
        }
        return result;
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, final H5PayCallback callback) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!"https".equals(uri.getScheme()) || host == null
                || !(host.equals("alipay.com") || host.endsWith(".alipay.com"))) {
            return false;
        }
        final String returnUrl = uri.getQueryParameter("return_url");
        if (TextUtils.isEmpty(returnUrl)) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(new H5PayResultModel(returnUrl));
            }
        }).start();
        return true;
    }
}
