/*
 * Runs the new-user voice guide as screens driven by one audio player: an optional start screen,
 * then a first step, then a second step, each advancing when the current clip's onComplete fires.
 * start decides whether the guide applies, wires the close button and the record button to hide
 * it, starts the first clip, and then proceeds the StepChain at once. As a result the guide plays
 * on top of later steps rather than blocking them. ShowFirstStepCallback and
 * ShowSecondStepCallback carry the transitions by reading this object's view fields.
 */
package com.meltara.speech.animation;

import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.media.ActionController;
import com.meltara.speech.media.ActionListener;
import com.meltara.speech.step.Step;
import com.meltara.speech.step.StepChain;
import com.meltara.speech.support.BaseClickListener;
import com.meltara.speech.support.VoiceTipController;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

/**
 * 引导步骤控制器，处理新用户引导的完整流程
 */
public class GuideStepController implements Step {
    /** 语音播放管理器，用于播放引导语音 */
    public final ActionController guideVoicePlayer;
    /** 语音图像组件 */
    public            XlxVoiceCustomVoiceImage voiceImage;
    /** 是否使用启动引导 */
    public            boolean                  useStartGuide  = false;
    /** 是否为新用户 */
    public            boolean                  isNewUser      = false;

    /** 启动步骤视图容器 */
    public View startStepView;
    /** 第一步视图容器 */
    public View firstStepView;
    /** 第二步视图容器 */
    public View secondStepView;
    /** 启动提示视图 */
    public View startHintView;
    /** 第一步提示视图 */
    public View firstHintView;
    /** 第一步中的提示视图 */
    public View firstStepHintView;
    /** 第二步提示视图 */
    public View secondHintView;
    /** 第二步中的提示视图 */
    public View secondStepHintView;
    /** 关闭按钮视图 */
    public View closeView;
    /** 完成按钮视图 */
    public View finishView;

    /** 广告详细信息 */
    public SingleAdDetailResult adDetail;

    /** 页面配置信息 */
    public PageConfig pageConfig;

    public GuideStepController(boolean useStartGuide, boolean isNewUser, VoiceTipController tipController, View startStepView, View firstStepView, View secondStepView,
                               View startHintView, View firstHintView, View firstStepHintView,
                               View secondHintView, View secondStepHintView, View closeView,
                               View finishView, XlxVoiceCustomVoiceImage voiceImage,
                               ActionController guideVoicePlayer, SingleAdDetailResult adDetail, PageConfig pageConfig) {
        this.startStepView = startStepView;
        this.firstStepView = firstStepView;
        this.secondStepView = secondStepView;
        this.startHintView = startHintView;
        this.firstHintView = firstHintView;
        this.firstStepHintView = firstStepHintView;
        this.secondHintView = secondHintView;
        this.secondStepHintView = secondStepHintView;
        this.closeView = closeView;
        this.finishView = finishView;
        this.guideVoicePlayer = guideVoicePlayer;
        this.adDetail = adDetail;
        this.voiceImage = voiceImage;
        this.useStartGuide = useStartGuide;
        this.isNewUser = isNewUser;
        this.pageConfig = pageConfig;
    }

    @Override
    public void start(Step.Callback callback) {
        // The callback must be a StepChain; any other Callback makes this cast throw.
        StepChain chain = (StepChain) callback;
        // Page config from the chain's shared state replaces the constructor value when present; a
        // null there keeps the constructor's value.
        PageConfig cfg = chain.state.pageConfig;
        if (cfg != null) {
            this.pageConfig = cfg;
        }

        hideAllViews();
        // The guide is shown for new users, or when the page config asks for it. Otherwise the
        // step proceeds immediately without registering any listener or playing audio.
        if (isNewUser || (pageConfig != null && pageConfig.spotVoice.showNewUserGuide)) {
            closeView.setOnClickListener(new BaseClickListener() {
                @Override
                public void onViewClick(View v) {
                    hideAllViews();
                }
            });
        } else {
            chain.proceed();
            return;
        }

        // Added to the image's listener list rather than replacing it. Starting or pausing a
        // recording hides the guide, and finishing a recording hides the second hint.
        voiceImage.recordListeners.add(new XlxVoiceCustomVoiceImage.OnRecordListener() {

            @Override
            public void onRecordStart() {
                hideAllViews();
                // With showNewUserGuide set, the second-step hint stays up while recording.
                if (pageConfig != null && pageConfig.spotVoice.showNewUserGuide){
                    secondHintView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRecordCancel() {
            }

            @Override
            public void onRecordPause() {
                hideAllViews();
            }

            @Override
            public void onRecordFinish() {
                secondHintView.setVisibility(View.INVISIBLE);
            }
        });

        if (useStartGuide) {
            // Bundled asset by default; the server URL from adDetail replaces it only when the
            // config flag is set. If that URL is null or empty, neither the start screen nor the
            // later steps appear.
            String startAudio = "asset:///guide_start_audio.mp3";
            if (pageConfig != null && pageConfig.useServiceGuideStartAudio ){
                startAudio = adDetail.startGuideAudio;
            }
            if (!TextUtils.isEmpty(startAudio)) {
                startStepView.setVisibility(View.VISIBLE);
                startHintView.setVisibility(View.VISIBLE);

                guideVoicePlayer.play(startAudio);
                // When the start clip finishes, the first step is shown.
                guideVoicePlayer.setListener(new ShowFirstStepCallback(this));
            }
        } else {
            // Without a start screen, the first step is shown directly only when noviceGuidance
            // equals 1.
            if (pageConfig != null && pageConfig.noviceGuidance == 1) {
                showFirstStepGuide();
            }
        }

        // Reached whether or not a clip is still playing, so the chain moves on immediately and
        // the guide continues in parallel.
        chain.proceed();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void cancel() {
    }

    /**
     * The listener is cleared before stop so that stopping cannot trigger an onComplete that would
     * move to the next guide screen. firstStepHintView, secondStepHintView and finishView keep
     * their current visibility.
     */
    public void hideAllViews() {
        guideVoicePlayer.setListener(null);
        guideVoicePlayer.stop();
        startStepView.setVisibility(View.INVISIBLE);
        firstStepView.setVisibility(View.INVISIBLE);
        secondStepView.setVisibility(View.INVISIBLE);
        startHintView.setVisibility(View.INVISIBLE);
        firstHintView.setVisibility(View.INVISIBLE);
        secondHintView.setVisibility(View.INVISIBLE);
        closeView.setVisibility(View.INVISIBLE);
    }

    /**
     * 展示第一步：播放第一步引导语音，并显示界面
     */
    public final void showFirstStepGuide() {
        // Same audio choice as the start screen: the asset by default, the server URL when
        // configured. Nothing happens if the result is null or empty.
        String firstAudio = "asset:///guide_first_step_audio.mp3";
        if (pageConfig != null && pageConfig.useServiceGuideFirstStepAudio ){
            firstAudio = adDetail.firstStepGuideAudio;
        }

        if (!TextUtils.isEmpty(firstAudio)) {
            startStepView.setVisibility(View.INVISIBLE);
            startHintView.setVisibility(View.INVISIBLE);

            firstStepView.setVisibility(View.VISIBLE);
            firstHintView.setVisibility(View.VISIBLE);
            firstStepHintView.setVisibility(View.VISIBLE);

            guideVoicePlayer.play(firstAudio);
            // On completion, switches to the second step using the same default-or-server rule.
            // ShowSecondStepCallback then reveals the close and finish buttons when that clip
            // ends.
            guideVoicePlayer.setListener(new ActionListener() {
                @Override
                public void onComplete() {
                    String secondAudio = "asset:///guide_second_step_audio.mp3";
                    if (pageConfig != null && pageConfig.useServiceGuideSecondStepAudio ){
                        secondAudio = adDetail.secondStepGuideAudio;
                    }
                    if (!TextUtils.isEmpty(secondAudio)) {
                        firstStepView.setVisibility(View.INVISIBLE);

                        secondStepView.setVisibility(View.VISIBLE);
                        secondHintView.setVisibility(View.VISIBLE);
                        firstStepHintView.setVisibility(View.INVISIBLE);
                        secondStepHintView.setVisibility(View.VISIBLE);

                        guideVoicePlayer.play(secondAudio);
                        guideVoicePlayer.setListener(new ShowSecondStepCallback(GuideStepController.this));
                    }
                }
            });
        }
    }
}
