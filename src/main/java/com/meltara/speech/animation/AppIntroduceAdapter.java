/*
 * Subclass of AppIntroduceStep that adds no fields or methods of its own. Its single constructor
 * hands every argument straight to the superclass, so all behavior comes from AppIntroduceStep.
 */
package com.meltara.speech.animation;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltara.speech.helper.AdLoadHelper;
import com.meltara.speech.introduce.AppIntroduceHelper;
import com.meltara.speech.media.ActionController;
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;

import java.util.List;

public class AppIntroduceAdapter extends AppIntroduceStep {

    public AppIntroduceAdapter(RecyclerView recyclerView,
            TextView mTvTitle,
            TextView mTvSubTitle,
            TextView mAppTips,
            String introduceTip,
            String subIntroduceTip,
            int itemWidth,
            int mIntroduceItemMargin,
            int mItemWidth,
            List<AdAppIntroduceInfoList> introduceImgUrls,
            AppIntroduceHelper appIntroduceHelper,
            ActionController voicePlayer,
            AdLoadHelper adLoadHelper,
            String mAdId) {
        // Arguments are forwarded in exactly the order received. itemWidth and mItemWidth are both
        // int, so swapping their positions would still compile but would pass the wrong values.
        super(recyclerView, mTvTitle, mTvSubTitle, mAppTips, introduceTip, subIntroduceTip, itemWidth, mIntroduceItemMargin, mItemWidth, introduceImgUrls, appIntroduceHelper, voicePlayer, adLoadHelper, mAdId);
    }
}
