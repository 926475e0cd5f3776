/*
 * Opens a URL from the intent in a WebView with script and DOM storage on, its title bar first set
 * from the "title" extra; the plain clients from the landing package receive the page's events,
 * and the WebView is destroyed with the activity.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.meltara.speech.landing.PlainWebChromeClient;
import com.meltara.speech.landing.PlainWebViewClient;
import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.TitleBarView;

/**
 * A plain web page, such as the page an app is downloaded from; its title follows the page's.
 */
public class SpeechWebViewActivity extends VoiceBaseActivity {
    public TitleBarView titleView;
    public WebView webView;

    /**
     * Only the URL, detail and title are put into the intent; the keys must match those onCreate
     * reads.
     */
    public static void start(Context context, String url, SingleAdDetailResult detail, String title, String extra, boolean download) {
        Intent intent = new Intent(context, SpeechWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("data", detail);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_web);
        titleView = findViewById(R.id.xlx_voice_title_bar);
        webView = findViewById(R.id.xlx_voice_web_view);
        // The extra sets the title before the page loads; a missing extra passes null.
        titleView.setTitle(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new PlainWebViewClient(this));
        webView.setWebChromeClient(new PlainWebChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroyed after super.onDestroy so the WebView's resources go with the activity.
        webView.destroy();
    }
}
