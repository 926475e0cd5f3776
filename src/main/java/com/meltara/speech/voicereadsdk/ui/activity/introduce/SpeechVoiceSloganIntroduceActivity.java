/*
 * Fills the page from the ad's name, content and icon in setupPage, and queues four presenter
 * steps whose order matters: the hide step puts the texts and tags out of view first, so the
 * fade-in that follows brings name and content back in. The full-screen and sound pages extend
 * this class and call super in initView, initData and setupPage, so the fields set here must be in
 * place before they add their own.
 */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.animation.BounceHintStep;
import com.meltara.speech.animation.FadeInStep;
import com.meltara.speech.animation.HideViewsStep;
import com.meltara.speech.animation.PageJumpStep;
import com.meltara.speech.overpage.BaseOverPageActivity;
import com.meltara.speech.support.ImageLoaders;
import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;

/**
 * The slogan and question introduce page: the app's name and slogan fade in, then the hint bounces
 * while the ad's voice plays; then the next page.
 */
public class SpeechVoiceSloganIntroduceActivity extends BaseOverPageActivity {
    public ImageView iconView;
    public TextView nameView;
    public TextView contentView;
    public TextView hintView;
    /**
     * Hidden by the first step, then handed with the hint to the bounce step.
     */
    public ViewGroup tagsLayout;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_introduce;
    }

    @Override
    public void initView() {
        iconView = findViewById(R.id.xlx_voice_introduce_icon);
        nameView = findViewById(R.id.xlx_voice_introduce_name);
        contentView = findViewById(R.id.xlx_voice_introduce_content);
        hintView = findViewById(R.id.xlx_voice_introduce_hint);
        tagsLayout = findViewById(R.id.xlx_voice_introduce_tags);
    }

    @Override
    public void initPresenter() {
        // A fresh list replaces any earlier steps; the presenter runs them in the order added.
        presenter.steps = new ArrayList<>();
        presenter.steps.add(new HideViewsStep(nameView, contentView, hintView, tagsLayout));
        presenter.steps.add(new FadeInStep(nameView, contentView));
        // The ad's audio goes to this step, which plays it while the hint bounces.
        presenter.steps.add(new BounceHintStep(this, hintView, tagsLayout, actionController, adDetail.audio));
        presenter.steps.add(new PageJumpStep(this, this, adDetail));
    }

    @Override
    public void setupPage() {
        nameView.setText(adDetail.adName);
        contentView.setText(adDetail.adContent);
        // The image loader fills iconView from the ad's icon URL.
        ImageLoaders.getImageLoader().loadImage(this, adDetail.iconUrl, iconView);
    }
}
