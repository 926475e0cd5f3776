/*
 * Shows the full-screen app introduction: the window goes full screen before super.onCreate, and
 * the presenter then runs two steps, an adapter step that presents the ad's name, content and
 * introduce pictures in the list and title views, then a jump to the next page. initPresenter uses
 * the views found in initView, so it relies on being called after it. setupPage does nothing here;
 * the adapter step is the one handed the ad's text and pictures.
 */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltara.speech.animation.AppIntroduceAdapter;
import com.meltara.speech.animation.PageJumpStep;
import com.meltara.speech.introduce.AppIntroduceHelper;
import com.meltara.speech.overpage.BaseOverPageActivity;
import com.meltara.speech.support.DpConverter;
import com.meltara.speech.support.ScreenUtils;
import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;

/**
 * The picture introduce page, full screen: the app's name, slogan and pictures, shown one by one;
 * then the next page.
 */
public class SpeechVoicePictureFullActivity extends BaseOverPageActivity {
    public TextView titleView;
    public TextView subTitleView;
    public TextView tipsView;
    public RecyclerView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is in effect before anything the base class does in
        // onCreate.
        ScreenUtils.setFullScreen(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_picture_full;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.xlx_voice_introduce_title);
        subTitleView = findViewById(R.id.xlx_voice_introduce_subtitle);
        tipsView = findViewById(R.id.xlx_voice_introduce_tips);
        listView = findViewById(R.id.xlx_voice_introduce_list);
    }

    @Override
    public void initPresenter() {
        // Each item is 240 dp wide in pixels, and the step passed on is width plus margin; at
        // density 3, with a 12 dp margin, that is 720 + 36 = 756 px.
        int itemWidth = DpConverter.dp2px(240);
        int itemMargin = getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_12);
        // A new list replaces any steps the presenter had, so the order added here is the order
        // they run.
        presenter.steps = new ArrayList<>();
        presenter.steps.add(new AppIntroduceAdapter(listView, titleView, subTitleView, tipsView,
                adDetail.adName, adDetail.adContent, itemWidth, itemMargin, itemWidth + itemMargin,
                adDetail.adAppIntroduceInfoList, new AppIntroduceHelper(), actionController, adLoadHelper, adDetail.adId));
        presenter.steps.add(new PageJumpStep(this, this, adDetail));
    }

    @Override
    public void setupPage() {
    }
}
