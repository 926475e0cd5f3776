/*
 * Navigation client for the plain web view page: http and https links load inside the same
 * WebView, and any other scheme is handed to the system as a view intent.
 */
package com.meltara.speech.landing;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

public class PlainWebViewClient extends WebViewClient {

    public final SpeechWebViewActivity activity;

    public PlainWebViewClient(SpeechWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!URLUtil.isNetworkUrl(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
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
