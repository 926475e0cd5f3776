/*
 * Forwards the result of an app install to the web page hosted by the fused landing activity, by
 * calling the page's JavaScript function with the installed package name.
 */
package com.meltara.speech.landing;

import com.meltara.speech.support.AppInstallTask.InstallCallback;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

/**
 * 安装回调
 */
public class InstallResultCallback implements InstallCallback {

    /**
     * 融合落地页
     */
    public final SpeechWebLocationActivity activity;

    public InstallResultCallback(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }
    /**
     * 将安装结果通知网页
     */
    @Override
    public void onPackageInstalled(String packageName) {
        // The package name is wrapped in double quotes so that the script receives a string
        // literal: a.b.c is passed as "a.b.c".
        activity.callJsFunction("install_result", String.format("\"%s\"", packageName));
    }
}
