/*
 * Base for mall pages. initData builds a MallPresenter that is linked to this activity, to a
 * PresenterHolder whose callback points back at the presenter, and to the ad detail, then
 * registers the activity with the shared ActionController. onDestroy undoes both steps.
 */
package com.meltara.speech.mutual;

import com.meltara.speech.landing.BasePageActivity;
import com.meltara.speech.media.ActionController;
import com.meltara.speech.media.ManagerFactory;
import com.meltara.speech.presenter.MallPresenter;
import com.meltara.speech.presenter.PresenterCallback;
import com.meltara.speech.presenter.PresenterHolder;

public abstract class MallBaseActivity extends BasePageActivity {

    public MallPresenter mallPresenter;
    public ActionController actionController;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both fields are assigned only in initData, so this teardown relies on initData having
        // run.
        actionController.unregister(this);
        mallPresenter.destroy();
    }

    @Override
    public void initData() {
        mallPresenter = new MallPresenter();
        mallPresenter.activity = this;
        mallPresenter.holder = new PresenterHolder();
        mallPresenter.holder.callback = new PresenterCallback(mallPresenter);
        mallPresenter.holder.bind(this);
        mallPresenter.adDetail = adDetail;

        actionController = ManagerFactory.getInstance();
        actionController.register(this);
    }
}
