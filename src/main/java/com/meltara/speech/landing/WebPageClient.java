/*
 * Web view client for the web location page. After a page finishes loading, it stops the loading
 * view animation one second later and, when needResetTime is set, calls the resetTime script
 * function. Network links stay in the WebView, and other schemes go to the system.
 */
package com.meltara.speech.landing;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class WebPageClient extends WebViewClient {

    public final SpeechWebLocationActivity activity;

    public WebPageClient(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // new Handler() binds to the current thread's looper; onPageFinished runs on the UI
        // thread, so the delayed clearAnimation runs there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.loadingView.clearAnimation();
            }
        }, 1000);

        if (activity.needResetTime) {
            activity.callJsFunction("resetTime", null);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!URLUtil.isNetworkUrl(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Unlike the plain page's client, this one starts the intent only if some activity
                // resolves it, and it reports the link as handled either way, so an unsupported
                // scheme is dropped without an error.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return super.shouldOverrideUrlLoading(view, url);
            }
        } else {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        view.getSettings().setJavaScriptEnabled(true);
        // 证书错误交由默认处理，取消加载
        super.onReceivedSslError(view, handler, error);
    }
}
