/*
 * Chrome client for the web location page, behaving like the plain page's client: non-empty titles
 * go to the page's title view, and every JavaScript alert is confirmed and marked handled without
 * a dialog.
 */
package com.meltara.speech.landing;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class WebTitleChromeClient extends WebChromeClient {

    public final SpeechWebLocationActivity activity;

    public WebTitleChromeClient(SpeechWebLocationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title)) {
            activity.titleView.setTitle(title);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    /**
     * The loop stops at the first audio capture entry and grants only that resource, whatever else
     * was requested; a request without audio capture is not answered here.
     */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (String s : request.getResources()) {
                if (TextUtils.equals(s, PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                    break;
                }
            }
        }
    }
}
