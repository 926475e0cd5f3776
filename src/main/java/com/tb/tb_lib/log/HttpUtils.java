/*
 * Sends HTTPS requests to the ad server on a shared pool of 18 threads. get parses the JSON reply
 * and reports it to a ResponseCallback on the main thread, while post and postUpload send a JSON
 * body and only log the reply. Each request picks the main or alternate host through
 * DeviceUtils.useAlternateHost, uses 10-second connect and read timeouts, and passes through
 * configureSsl before any data moves. The three request methods share readResponseToString, and
 * post and postUpload also share writeRequestBody.
 */
package com.tb.tb_lib.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tb.mob.bean.TbTag;
import com.tb.mob.utils.AppUtils;
import com.tb.mob.utils.ValueUtils;
import com.tb.tb_lib.utils.DeviceUtils;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class HttpUtils {

    /**
     * Shared by every call. Each request is one task, so up to 18 run at once and the rest wait in
     * the queue.
     */
    private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(18);
    /**
     * Bound to the main looper, so callbacks posted from worker threads run on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void get(final Context context, final ResponseCallback callback, final String uri) {
        // Both shared objects are recreated here if null, so each entry point still works when a
        // field has been cleared.
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(18);
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String appName = AppUtils.getPackageName(context);
                String host = "https://api.adserver.example";
                if (DeviceUtils.useAlternateHost(context.getApplicationContext())) {
                    host = "https://api-alt.adserver.example";
                }
                if ("com.example.demo.debug".equals(appName)) {

                }
                try {
                    // uri is appended to the host as is, so it has to carry its own leading path
                    // separator.
                    URL url = new URL(host + uri);
                    HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // This must come before getResponseCode, which opens the connection; SSL
                    // settings applied after that point would not affect this request.
                    configureSsl(context, conn);
                    final int responseCode = conn.getResponseCode();
                    Log.d(TbTag.Network, "___" + Process.myPid() + "___get_responseCode=" + responseCode);
                    if (responseCode == 200) {
                        InputStream is = conn.getInputStream();
                        final String result = readResponseToString(is);
                        Log.d(TbTag.Network, "___" + Process.myPid() + "___get_result=" + result);
                        // fastjson parses the body into a map. A body that is not JSON throws,
                        // which ends in the catch below and reports code -1.
                        final Map<String, Object> map = JSON.parseObject(result, Map.class);
                        final int code = ValueUtils.getInt(map.get("code"));
                        // Success needs both a 200 status and code 1 in the body; any other code
                        // goes to onFailure together with the server's msg field.
                        if (1 == code) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TbTag.Network, "___" + Process.myPid() + "___get_result.code=1");
                                    callback.onResponse(map);
                                }
                            });
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final String msg = ValueUtils.getString(map.get("msg"));
                                    Log.d(TbTag.Network, "___" + Process.myPid() + "___get_onFailure=" + msg);
                                    callback.onFailure(code, msg);
                                }
                            });
                        }
                    } else {
                        // For a non-200 status the body is never read, and onFailure gets -1 plus
                        // the status, so 500 becomes "请求失败:500".
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(-1, "请求失败:" + responseCode);
                            }
                        });
                    }
                } catch (final Exception e) {
                    Log.e(TbTag.Network, "___" + Process.myPid() + "___get_Exception=" + e.getMessage());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String msg = e.getMessage();
                            // Connection timeout messages mention the 10000 ms limit and are
                            // replaced by a fixed Chinese timeout text. Other messages pass
                            // through unchanged and may be null.
                            if (msg != null && msg.contains("10000ms")) {
                                msg = "网络连接10000ms超时异常";
                            }
                            callback.onFailure(-1, msg);
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fire-and-forget: there is no callback, so the caller never learns whether the request
     * succeeded, and the reply is only logged.
     */
    public static void post(final Context context, final String uri, final String params) {
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(18);
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String appName = AppUtils.getPackageName(context);
                String host = "https://api.adserver.example";
                if (DeviceUtils.useAlternateHost(context.getApplicationContext())) {
                    host = "https://api-alt.adserver.example";
                }
                if ("com.example.demo.debug".equals(appName)) {

                }
                HttpsURLConnection conn;
                try {
                    URL url = new URL(host + uri);
                    conn = (HttpsURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    // params is written as given, so the caller must pass JSON text.
                    conn.setRequestProperty("Content-Type", "application/json");
                    configureSsl(context, conn);
                    // The body has to be written before getInputStream, because that call sends
                    // the request and reads the reply. A non-2xx status makes getInputStream
                    // throw, which ends in the catch log.
                    writeRequestBody(conn, params);
                    String str = readResponseToString(conn.getInputStream());
                    Log.d(TbTag.Network, "___" + Process.myPid() + "___postReward_readResponse2Str=" + str);
                } catch (Exception e) {
                    Log.e(TbTag.Network, "___" + Process.myPid() + "___postReward_Exception=" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like post, but on port 8443, and params is wrapped as the value of a "data" key.
     */
    public static void postUpload(final Context context, final String uri, final String params) {
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(18);
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String appName = AppUtils.getPackageName(context);
                String host = "https://api.adserver.example:8443";
                if (DeviceUtils.useAlternateHost(context.getApplicationContext())) {
                    host = "https://api-alt.adserver.example:8443";
                }
                if ("com.example.demo.debug".equals(appName)) {

                }
                HttpsURLConnection conn;
                try {
                    URL url = new URL(host + uri);
                    conn = (HttpsURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setRequestProperty("Content-Type", "application/json");
                    configureSsl(context, conn);
                    Map<String, String> map = new HashMap<>();
                    map.put("data", params);
                    // Because of that wrapping, params travels as an escaped JSON string inside
                    // the object, not as nested JSON.
                    writeRequestBody(conn, JSON.toJSONString(map));
                    String str = readResponseToString(conn.getInputStream());
                    Log.d(TbTag.Network, "___" + Process.myPid() + "___postUpload_readResponse2Str=" + str);
                } catch (Exception e) {
                    Log.e(TbTag.Network, "___" + Process.myPid() + "___postUpload_Exception=" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the stream to its end, 32 chars at a time, decoding with the platform default charset,
     * and always closes the reader. A read error is logged and then rethrown, so the calling
     * request's catch handles it.
     */
    private static String readResponseToString(InputStream is) throws Exception {
        StringBuilder sb = new StringBuilder();
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(is);
            char[] buffer = new char[32];
            int count;
            // read returns -1 at the end of the stream, and the > 0 test stops the loop there.
            while ((count = reader.read(buffer)) > 0) {
                sb.append(buffer, 0, count);
            }
        } catch (Exception e) {
            Log.e(TbTag.Network, "___" + Process.myPid() + "___readResponse2Str_Exception=" + e.getMessage());
            throw e;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    Log.e(TbTag.Network, "___" + Process.myPid() + "___readResponse2Str_Exception=" + e.getMessage());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Builds a fresh SSLContext for each connection, with SslTrustManager as its only trust
     * manager, so server certificates are judged by that class. It also adds a host-name check on
     * the same connection.
     */
    private static void configureSsl(Context context, HttpsURLConnection conn) throws Exception {
        TrustManager trustManager = new SslTrustManager(context);
        TrustManager[] trustManagers = {trustManager};
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, trustManagers, new SecureRandom());
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        conn.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession sslSession) {
                // only the service's own hosts are accepted, and only with a certificate for that name
                if (hostname.endsWith(".adserver.example")) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
                }
                return false;
            }
        });
        // The verifier and the socket factory are set on this one connection only, so the
        // process-wide HttpsURLConnection defaults stay unchanged.
        conn.setSSLSocketFactory(sslSocketFactory);
    }

    /**
     * Write errors are logged and swallowed, so the caller goes on to read a reply either way.
     * getBytes encodes with the platform default charset.
     */
    private static void writeRequestBody(HttpsURLConnection conn, String params) {
        DataOutputStream os = null;
        try {
            os = new DataOutputStream(conn.getOutputStream());
            os.write(params.getBytes());
            os.flush();
        } catch (Exception e) {
            Log.e(TbTag.Network, "___" + Process.myPid() + "___writeStr2Request_Exception=" + e.getMessage());
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    Log.e(TbTag.Network, "___" + Process.myPid() + "___writeStr2Request_Exception=" + e.getMessage());
                }
            }
        }
    }
}
