/*
 * Receives the end-page data request for the popup landing page. On success it stores the result
 * on the activity and asks the activity to show the end page.
 */
package com.meltara.speech.landing;

import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWindowLandingActivity;

/**
 * 结束页数据请求回调
 */
public class PopupOverPageCallback extends BaseCallback {

    /**
     * 落地页弹窗
     */
    public final SpeechVoicePopupWindowLandingActivity activity;

    public PopupOverPageCallback(SpeechVoicePopupWindowLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        OverPageResult result = (OverPageResult) o;
        // The result has to be stored before showOverPage runs, because that method takes no
        // argument and the result reaches it only through this field.
        activity.result = result;
        activity.showOverPage();
    }
}
