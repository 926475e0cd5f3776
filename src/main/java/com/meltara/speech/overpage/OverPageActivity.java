/*
 * Base for pages built from an OverPageResult. When none is held, initListener requests one by the
 * ad's logId and OverPageCallback delivers it. Otherwise the held result goes straight to
 * onOverPageResult, which subclasses override.
 */
package com.meltara.speech.overpage;

import com.meltara.speech.landing.BasePageActivity;
import com.meltara.speech.request.OverPageRequest;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

public abstract class OverPageActivity extends BasePageActivity {

    @Override
    public void initListener() {
        if (overPage == null) {
            new OverPageRequest()
                    .load(adDetail.logId, new OverPageCallback(this));
        } else {
            onOverPageResult(overPage);
            // Throws NullPointerException at this point if presenter.state is null.
            presenter.state.getClass();
        }
    }

    // back navigation is disabled on this page
    @Override
    public void onBackPressed() {

    }

    public void onOverPageResult(OverPageResult result) {

    }
}
