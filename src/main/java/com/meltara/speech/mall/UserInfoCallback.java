package com.meltara.speech.mall;

import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.voicereadsdk.bean.resp.UserInfo;

/**
 * Starts the mall page's guide for the user the server describes.
 */
public class UserInfoCallback extends BaseCallback<UserInfo> {
    public final MallActivityBase page;

    public UserInfoCallback(MallActivityBase page) {
        this.page = page;
    }

    @Override
    public void onSuccess(UserInfo info) {
        page.startChain(info == null, info != null && info.newcomer);
    }
}
