/*
 * Over-page base that creates an AdLoadHelper and registers with the shared ActionController in
 * initData. It unregisters once when the page goes away. Once the page is ready it runs the
 * subclass's setupPage and then advances the presenter.
 */
package com.meltara.speech.overpage;

import com.meltara.speech.helper.AdLoadHelper;
import com.meltara.speech.media.ActionController;
import com.meltara.speech.media.ManagerFactory;

public abstract class BaseOverPageActivity extends OverPageActivity {

    public AdLoadHelper adLoadHelper;
    public ActionController actionController;
    /**
     * Both onPause while finishing and onDestroy try to unregister, so this flag makes the second
     * attempt a no-op.
     */
    public boolean unregistered = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (isFinishing() && !unregistered) {
            actionController.unregister(this);
            unregistered = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!unregistered) {
            actionController.unregister(this);
            unregistered = true;
        }
    }

    @Override
    public void initData() {
        adLoadHelper = new AdLoadHelper(this);
        actionController = ManagerFactory.getInstance();
        actionController.register(this);
    }

    @Override
    public void onPageReady() {
        setupPage();
        presenter.proceed();
    }

    public abstract void setupPage();
}
