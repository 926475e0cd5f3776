/*
 * Delivers the retry-install config to the base page. On success the config is stored on the page
 * and showRetryInstall runs. On error the base handling runs first; if the error is an array where
 * an object was expected, an empty result is stored.
 */
package com.meltara.speech.landing;

import com.meltara.speech.http.ApiError;
import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

public class RetryInstallCallback extends BaseCallback<RetryInstallResult> {

    public final BasePageActivity page;

    public RetryInstallCallback(BasePageActivity page) {
        this.page = page;
    }

    @Override
    public void onSuccess(RetryInstallResult response) {
        page.retryInstall = response;
        page.showRetryInstall(response);
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        if (error.message.contains("java.lang.IllegalStateException: Expected BEGIN_OBJECT but was BEGIN_ARRAY")) {
            page.retryInstall = new RetryInstallResult();
        }
    }
}
