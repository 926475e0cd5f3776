package com.meltara.speech.landing;

import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

/**
 * Gives the fetched page config to the page and to its step chain.
 */
public class PageConfigCallback extends BaseCallback<PageConfig> {
    public final BasePageActivity page;

    public PageConfigCallback(BasePageActivity page) {
        this.page = page;
    }

    @Override
    public void onSuccess(PageConfig config) {
        page.pageConfig = config;
        page.presenter.state.pageConfig = config;
    }
}
