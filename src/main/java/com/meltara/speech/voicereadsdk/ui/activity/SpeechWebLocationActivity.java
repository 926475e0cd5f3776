/*
 * Shows the ad's landing site in a WebView with script and DOM storage on, while a loading view
 * pulses and a slide-out animation plays over the page once. start() packs the URL, ad detail, raw
 * data and reset flag into intent extras that onCreate reads back; the raw data is URI-encoded and
 * appended to the URL before loading. onCreate registers a callback on the install task for the
 * ad's package, and onDestroy removes that same callback instance. Back presses go to
 * ResultNavigator along with that task, and callJsFunction lets other classes run functions in the
 * loaded page.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import com.meltara.speech.landing.InstallResultCallback;
import com.meltara.speech.landing.WebAnimationListener;
import com.meltara.speech.landing.WebDownloadListener;
import com.meltara.speech.landing.WebPageClient;
import com.meltara.speech.landing.WebTitleChromeClient;
import com.meltara.speech.lifecycle.ActivityTracker;
import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.support.AppInstallTask;
import com.meltara.speech.support.ResultNavigator;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.TitleBarView;

/**
 * The web landing page: the landing site in a WebView, entered through a transition over the
 * reading page it follows. The page's script hears resetTime and install_result.
 */
public class SpeechWebLocationActivity extends VoiceBaseActivity {
    public View animView;
    public View loadingView;
    public TitleBarView titleView;
    public WebView webView;
    /**
     * Read from the "need_reset_time" extra; false when the extra is absent.
     */
    public boolean needResetTime;
    /**
     * Written through the static setAnimationEnded rather than directly by this class.
     */
    public boolean animationEnded;
    public SingleAdDetailResult adDetail;
    /**
     * Keyed on the ad's id, log id and package name; built in onCreate.
     */
    public AppInstallTask installTask;
    /**
     * Kept in a field so onDestroy can remove the same instance that onCreate added.
     */
    public InstallResultCallback installCallback;

    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static void start(Context context, String url, SingleAdDetailResult detail, String rawData, boolean needResetTime) {
        Intent intent = new Intent(context, SpeechWebLocationActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("data", detail);
        intent.putExtra("raw_data", rawData);
        intent.putExtra("need_reset_time", needResetTime);
        context.startActivity(intent);
    }

    /**
     * Static setter for animationEnded on the given activity, which must not be null.
     */
    public static void setAnimationEnded(SpeechWebLocationActivity activity, boolean ended) {
        activity.animationEnded = ended;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.register(this);
        setContentView(R.layout.xlx_voice_activity_web_location);
        // Must be present: its id, log id and package name are read a few lines below to build the
        // install task.
        adDetail = getIntent().getParcelableExtra("data");
        needResetTime = getIntent().getBooleanExtra("need_reset_time", false);
        titleView = findViewById(R.id.xlx_voice_title_bar);
        loadingView = findViewById(R.id.xlx_voice_web_loading);
        animView = findViewById(R.id.xlx_voice_web_anim);
        webView = findViewById(R.id.xlx_voice_web_view);

        // Script must be on for callJsFunction's evaluateJavascript calls to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebTitleChromeClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));

        installTask = AppInstallTask.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        installCallback = new InstallResultCallback(this);
        installTask.addListener(installCallback);

        // Alpha goes 1 to 0.2 over 600 ms and back, forever, so each full pulse takes 1.2 s; it
        // keeps running until the view is hidden or the animation is cleared.
        Animation loading = new AlphaAnimation(1f, 0.2f);
        loading.setDuration(600);
        loading.setRepeatMode(Animation.REVERSE);
        loading.setRepeatCount(Animation.INFINITE);
        loadingView.startAnimation(loading);
        // The landing URL ends in "#": the over-page data goes after it, for the page's script.
        String rawData = getIntent().getStringExtra("raw_data");
        // Null or empty raw data leaves the URL as is; otherwise it is encoded, so a URL ending
        // "page#" with raw data {"a":1} loads as "page#%7B%22a%22%3A1%7D".
        webView.loadUrl(getIntent().getStringExtra("url") + (TextUtils.isEmpty(rawData) ? "" : Uri.encode(rawData)));

        Animation transition = AnimationUtils.loadAnimation(this, R.anim.xlx_voice_slide_out_left);
        transition.setAnimationListener(new WebAnimationListener(this));
        animView.startAnimation(transition);
    }

    /** Calls a function of the page's script; args is its argument list as script text. */
    public void callJsFunction(String name, String args) {
        // Builds "name(args)" as script text, so name "resetTime" with null args runs
        // "resetTime()"; args are inserted unescaped, so callers must pass valid script, and the
        // result is dropped since no callback is given.
        webView.evaluateJavascript(name + "(" + (args == null ? "" : args) + ")", null);
    }

    /** The transition has uncovered the page. */
    public void onAnimationFinished() {
        // GONE so the finished overlay neither covers the WebView nor takes layout space.
        animView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the page closes only if ResultNavigator finishes
        // it.
        ResultNavigator.handleLandingBack(this, true, installTask, adDetail);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        installTask.removeListener(installCallback);
        // Destroyed after the listener is removed, releasing the WebView's resources with the
        // activity.
        webView.destroy();
    }
}
