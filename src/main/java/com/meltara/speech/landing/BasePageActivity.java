/*
 * Base for the ad landing pages. onCreate reads the ad detail and three optional results from the
 * intent extras, sets the subclass layout, reports the show to the SDK listener, creates the step
 * chain, then runs the subclass hooks in a fixed order. The strategy and retry-install configs
 * come from the extras when present; otherwise they are requested asynchronously and delivered
 * back through callbacks. Pause, resume and destroy are forwarded to the step chain.
 */
package com.meltara.speech.landing;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.network.VoiceApiClient;
import com.meltara.speech.api.AdApiClient;
import com.meltara.speech.step.StepChain;
import com.meltara.speech.support.PermissionDialog;
import com.meltara.speech.support.PermissionUtils;
import com.meltara.speech.support.RetryInstallDialog;
import com.meltara.speech.lifecycle.ActivityTracker;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public abstract class BasePageActivity extends VoiceBaseActivity implements VoicePage {

    public SingleAdDetailResult adDetail;
    public OverPageResult overPage;
    public PageConfig pageConfig;
    public RetryInstallResult retryInstall;
    public StepChain presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // adDetail is read below without a null check, so every launching intent must carry the
        // "data" extra; the other three extras may be absent, and then a request is made instead.
        adDetail = getIntent().getParcelableExtra("data");
        overPage = getIntent().getParcelableExtra("EXTRA_OVER_PAGE");
        pageConfig = getIntent().getParcelableExtra("EXTRA_PAGE_CONFIG");
        retryInstall = getIntent().getParcelableExtra("EXTRA_RETRY_INSTALL");

        setContentView(getLayoutId());

        // The page is registered with ActivityTracker and the show is reported to the SDK listener
        // only when readFirstSloganForce is false.
        if (!adDetail.readFirstSloganForce) {
            ActivityTracker.register(this);
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
            }
        }

        presenter = new StepChain();

        // With no page config in the intent, the strategy config is requested and its response
        // goes to PageConfigCallback; otherwise the config is put straight into the step chain
        // state, which is why the chain is created first.
        if (pageConfig == null) {
            VoiceApiClient.Holder.INSTANCE.apiService.queryStrategyConfig(ParamsBuilder.build(null))
                    .enqueue(new PageConfigCallback(this));
        } else {
            presenter.state.pageConfig = pageConfig;
        }

        // The hooks run in this order after setContentView, so initView can find views from the
        // layout returned by getLayoutId.
        initData();
        initView();
        initPresenter();
        initListener();
        onPageReady();

        // The retry-install check runs after the hooks; with no result in the intent,
        // RetryInstallCallback stores the response on this page and then calls showRetryInstall.
        if (retryInstall == null) {
            VoiceApiClient.Holder.INSTANCE.apiService.queryRetryInstallConfig(ParamsBuilder.build(null))
                    .enqueue(new RetryInstallCallback(this));
        } else {
            showRetryInstall(retryInstall);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is handled as the audio recording request: the current grant state is
        // reported, and if recording is still not allowed and no rationale should be shown for the
        // first permission, PermissionDialog is shown.
        if (requestCode == 1) {
            AdApiClient.reportPermission(PermissionUtils.hasPermission("android.permission.RECORD_AUDIO"));
            if (!PermissionUtils.hasPermission("android.permission.RECORD_AUDIO")) {
                if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(
                        this, permissions[0])) {
                    PermissionDialog.show(this);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null guards cover lifecycle calls that arrive when onCreate stopped before the step
        // chain was created.
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    /**
     * Empty hook that runs after initListener and before the retry-install check; subclasses may
     * override it.
     */
    public void onPageReady() {

    }

    /**
     * Number of pages from the EXTRA_PAGE_COUNT extra, 0 when it is absent.
     */
    public int getPageCount() {
        return getIntent().getIntExtra("EXTRA_PAGE_COUNT", 0);
    }

    /**
     * Does nothing when the package name is empty.
     */
    public void showRetryInstall(RetryInstallResult result) {
        if (!TextUtils.isEmpty(result.getPackageName())) {
            View rootView = findViewById(android.R.id.content);
            // The ternary binds more loosely than the OR. With readFirst 1 the dialog shows only
            // when the page count is 1. Otherwise a prompt timing of 1 needs a count of 1, and any
            // other timing needs a count above 1. For example, timing 2 with count 3 shows the
            // dialog, and timing 2 with count 1 does not.
            if (adDetail.readFirst == 1
                    ? getPageCount() == 1
                    : (result.getPromptTiming() == 1 && getPageCount() == 1)
                    || (result.getPromptTiming() != 1 && getPageCount() > 1)) {
                RetryInstallDialog.show(this, result, rootView);
            }
        }
    }

    /**
     * The abstract hooks are each called once from onCreate, in the order initData, initView,
     * initPresenter, initListener; getLayoutId is called before them for setContentView.
     */
    public abstract void initData();

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initPresenter();

    public abstract void initListener();
}
