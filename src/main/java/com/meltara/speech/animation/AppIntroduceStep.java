package com.meltara.speech.animation;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltara.speech.helper.AdLoadHelper;
import com.meltara.speech.introduce.AppIntroduceHelper;
import com.meltara.speech.media.ActionController;
import com.meltara.speech.step.BaseStep;
import com.meltara.speech.step.Step;
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;

import java.util.List;

/**
 * Shows an app's introduction on an introduce page.
 */
public class AppIntroduceStep extends BaseStep {
    public AppIntroduceStep(RecyclerView recyclerView, TextView title, TextView subTitle, TextView appTips,
                            String introduceTip, String subIntroduceTip, int itemWidth, int itemMargin, int listItemWidth,
                            List<AdAppIntroduceInfoList> introduceList, AppIntroduceHelper helper,
                            ActionController voicePlayer, AdLoadHelper adLoadHelper, String adId) {
    }

    @Override
    public void start(Step.Callback2 callback) {
    }
}
