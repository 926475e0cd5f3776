/*
 * Receives a successful over-page response, hands it to the page's onOverPageResult and stores it
 * in overPage. Because onOverPageResult runs first, it still sees the previous field value.
 */
package com.meltara.speech.overpage;

import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

public class OverPageCallback extends BaseCallback<OverPageResult> {

    public final OverPageActivity page;

    public OverPageCallback(OverPageActivity page) {
        this.page = page;
    }

    @Override
    public void onSuccess(OverPageResult result) {
        page.onOverPageResult(result);
        page.overPage = result;

        // fails fast if the presenter state is missing
        page.presenter.state.getClass();
    }
}
