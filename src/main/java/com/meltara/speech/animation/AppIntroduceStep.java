/*
 * One step of a StepChain. start fills the tips, binds the pictures through the helper, then calls
 * showNext. showNext reposts itself on the main-thread handler, counting in shown, until every
 * picture has had its turn; then it tells the chain to proceed. pause and cancel drop the pending
 * tick. resume posts a fresh full SHOW_MS, so the current picture restarts its interval rather
 * than keeping what was left.
 */
package com.meltara.speech.animation;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltara.speech.helper.AdLoadHelper;
import com.meltara.speech.introduce.AppIntroduceHelper;
import com.meltara.speech.media.ActionController;
import com.meltara.speech.step.Step;
import com.meltara.speech.step.StepChain;
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;

import java.util.List;

/**
 * Shows an app's introduction: the tips as title and subtitle, and its pictures in the list, one
 * after another every SHOW_MS, the list scrolling listItemWidth per picture and appTips counting
 * them ("2/3"). The chain moves on after the last picture; with none, at once. voicePlayer,
 * adLoadHelper and adId are not kept.
 */
public class AppIntroduceStep implements Step {
    public static final long SHOW_MS = 2000;

    public final RecyclerView recyclerView;
    public final TextView title;
    public final TextView subTitle;
    public final TextView appTips;
    public final String introduceTip;
    public final String subIntroduceTip;
    public final int itemWidth;
    public final int itemMargin;
    public final int listItemWidth;
    public final List<AdAppIntroduceInfoList> introduceList;
    public final AppIntroduceHelper helper;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and drop the tick that was posted.
     */
    public final Runnable next = this::showNext;
    public Step.Callback callback;
    /**
     * The number of pictures shown so far, which is also the 1-based position of the picture on
     * screen.
     */
    public int shown;

    public AppIntroduceStep(RecyclerView recyclerView, TextView title, TextView subTitle, TextView appTips,
                            String introduceTip, String subIntroduceTip, int itemWidth, int itemMargin, int listItemWidth,
                            List<AdAppIntroduceInfoList> introduceList, AppIntroduceHelper helper,
                            ActionController voicePlayer, AdLoadHelper adLoadHelper, String adId) {
        this.recyclerView = recyclerView;
        this.title = title;
        this.subTitle = subTitle;
        this.appTips = appTips;
        this.introduceTip = introduceTip;
        this.subIntroduceTip = subIntroduceTip;
        this.itemWidth = itemWidth;
        this.itemMargin = itemMargin;
        this.listItemWidth = listItemWidth;
        this.introduceList = introduceList;
        this.helper = helper;
    }

    @Override
    public void start(Step.Callback callback) {
        this.callback = callback;
        title.setText(introduceTip);
        subTitle.setText(subIntroduceTip);
        helper.bind(recyclerView, introduceList, itemWidth, itemMargin);
        // Shows the first picture at once, without scrolling.
        showNext();
    }

    public void showNext() {
        if (shown >= introduceList.size()) {
            ((StepChain) callback).proceed();
            return;
        }
        // The first picture is already in view, so only later ones scroll. With three pictures the
        // list scrolls twice, by listItemWidth each time.
        if (shown > 0) {
            recyclerView.smoothScrollBy(listItemWidth, 0);
        }
        shown++;
        appTips.setText(shown + "/" + introduceList.size());
        handler.postDelayed(next, SHOW_MS);
    }

    @Override
    public void pause() {
        handler.removeCallbacks(next);
    }

    @Override
    public void resume() {
        // Removing first keeps at most one tick pending, even if resume is called twice in a row.
        handler.removeCallbacks(next);
        handler.postDelayed(next, SHOW_MS);
    }

    @Override
    public void cancel() {
        handler.removeCallbacks(next);
    }
}
