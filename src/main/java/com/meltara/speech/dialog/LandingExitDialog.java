package com.meltara.speech.dialog;

import android.app.Dialog;
import android.content.Context;

import com.meltara.speech.support.AppInstallTask;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Asked when the user leaves a landing page before the app is downloaded.
 */
public class LandingExitDialog extends Dialog {
    public final AppInstallTask task;
    public final SingleAdDetailResult adDetail;

    public LandingExitDialog(Context context, AppInstallTask task, SingleAdDetailResult adDetail) {
        super(context);
        this.task = task;
        this.adDetail = adDetail;
    }
}
