package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.JsonParcelable;

/**
 * The app the server asks the user to install again, and when: timing 1 on the first page, else
 * on a later one.
 */
public class RetryInstallResult extends JsonParcelable {
    public static final Creator<RetryInstallResult> CREATOR = creator(RetryInstallResult.class);

    private String packageName;
    private int promptTiming;

    public String getPackageName() {
        return packageName;
    }

    public int getPromptTiming() {
        return promptTiming;
    }
}
