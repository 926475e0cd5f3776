package com.meltara.speech.mall;

import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

/**
 * Gives the fetched page config to the mall page, its tips and its step chain.
 */
public class PageConfigCallback extends BaseCallback<PageConfig> {
    public final MallActivityBase page;

    public PageConfigCallback(MallActivityBase page) {
        this.page = page;
    }

    @Override
    public void onSuccess(PageConfig config) {
        page.pageConfig = config;
        page.guideViews.pageConfig = config;
        page.chain.state.pageConfig = config;
    }
}
