/*
 * Holds only fields for the mall reading page: its views, the reward adapter with its item list,
 * and the video player. No code here sets them, so each one except rewardItems stays null until
 * something else assigns it.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.adapter.RewardAdapter;
import com.meltara.speech.mall.MallActivityBase;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayer;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall reading page; MallActivityBase binds and runs it.
 */
public class SpeechVoiceMallActivity extends MallActivityBase {
    public View rootLayout;
    public View packageView;
    public View mallRewardView;
    public View adInfoLayout;
    public View adTagView;
    public View readLayout;
    public View bgImage;
    public View sloganGuideLayout;
    public View sloganLeftIcon;
    public View sloganCenterIcon;
    public View sloganRightIcon;
    public TextView detailAdTip;
    public TextView adContentTextView;
    public TextView mallTitle;
    public TextView mallSubtitle;
    public TextView mallRewardTip;
    public XfermodeTextView detailAdContent;
    public RecyclerView rewardRecyclerView;
    public ImageView mallIcon;
    public RewardAdapter rewardAdapter;
    /**
     * This is the only field set at construction, and it is final, so callers change its contents
     * rather than replace it.
     */
    public final List<String> rewardItems = new ArrayList<>();
    public VideoPlayer videoComponent;
}
