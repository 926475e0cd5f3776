package com.meltara.speech.mall;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.meltara.speech.media.ActionController;
import com.meltara.speech.media.ManagerFactory;
import com.meltara.speech.adapter.RewardAdapter;
import com.meltara.speech.animation.BounceTipStep;
import com.meltara.speech.animation.GuideStepController;
import com.meltara.speech.animation.RevealAnimator;
import com.meltara.speech.animation.RewardStep;
import com.meltara.speech.animation.SlideInStep;
import com.meltara.speech.animation.FadeInAnimator;
import com.meltara.speech.animation.VideoStep;
import com.meltara.speech.network.ReportClient;
import com.meltara.speech.network.VoiceApiClient;
import com.meltara.speech.step.Step;
import com.meltara.speech.step.StepChain;
import com.meltara.speech.voiceflow.CountdownFlowListener;
import com.meltara.speech.lifecycle.ActivityTracker;
import com.meltara.speech.helper.AdLoadHelper;
import com.meltara.speech.http.ApiCallback;
import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.presenter.MallPresenter;
import com.meltara.speech.presenter.PresenterCallback;
import com.meltara.speech.presenter.PresenterHolder;
import com.meltara.speech.api.AdApiClient;
import com.meltara.speech.support.FileNames;
import com.meltara.speech.support.ImageLoaders;
import com.meltara.speech.support.PermissionUtils;
import com.meltara.speech.support.PermissionDialog;
import com.meltara.speech.support.TextHighlighter;
import com.meltara.speech.support.TipTracker;
import com.meltara.speech.support.VoiceTipController;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.ExoDownloadService;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerComponent;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the mall reading page: binds the views, builds the step chain and drives it through the lifecycle.
 */
public abstract class MallActivityBase extends VoiceBaseActivity {
    public SingleAdDetailResult adDetail;
    public StepChain chain;
    public boolean started = true;
    /**
     * This guards release so that detach, destroy and cancel run only once.
     */
    public boolean released = false;
    public ActionController actionController;
    public MallPresenter presenter;
    public CountDownTextView closeView;
    public GestureGuideView guideView;
    public ImitateToastView bottomTextGuide;
    public View startMask;
    public View firstStepMask;
    public View secondStepMask;
    public View startLayout;
    public TextView startRewardText;
    public View firstStep;
    public View firstStepIcon;
    public View secondStep;
    public View secondStepIcon;
    public View thirdStep;
    public View thirdStepIcon;
    public XlxVoiceCustomVoiceImage recordButton;
    public TextView adNameView;
    public TextView adNameSubtitleView;
    public TextView adContentView;
    public TextView closeSubtitleView;
    public VoiceTipController guideViews;
    public PageConfig pageConfig;
    public XzVoiceRoundImageView adIconView;
    public XfermodeTextView adContentText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.register(this);
        setContentView(R.layout.xlx_voice_activity_mall);

        adDetail = getIntent().getParcelableExtra("data");

        // This fires on every onCreate, so recreating the activity reports onAdShow again.
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
        }

        // The concrete activity must be SpeechVoiceMallActivity, because the rest of this method
        // fills its fields; any other subclass fails here with a ClassCastException.
        SpeechVoiceMallActivity _this = (SpeechVoiceMallActivity) this;
        _this.adNameView = _this.findViewById(R.id.xlx_voice_tv_ad_name);
        _this.adNameSubtitleView = _this.findViewById(R.id.xlx_voice_tv_ad_name_subtitle);
        _this.adIconView = _this.findViewById(R.id.xlx_voice_detail_ad_icon);
        _this.adContentText = _this.findViewById(R.id.xlx_voice_detail_ad_content);
        _this.recordButton = _this.findViewById(R.id.xlx_voice_detail_record_btn);
        _this.guideView = _this.findViewById(R.id.xlx_voice_guide_microphone);
        _this.bottomTextGuide = _this.findViewById(R.id.xlx_voice_layout_bottom_text_guide);
        _this.adContentView = _this.findViewById(R.id.xlx_voice_tv_ad_content);
        _this.closeView = _this.findViewById(R.id.xlx_voice_tv_close);
        _this.closeSubtitleView = _this.findViewById(R.id.xlx_voice_close_subtitle);
        _this.startMask = _this.findViewById(R.id.xlx_voice_guide_start_mask);
        _this.firstStepMask = _this.findViewById(R.id.xlx_voice_guide_first_step_mask);
        _this.secondStepMask = _this.findViewById(R.id.xlx_voice_guide_second_step_mask);
        _this.startLayout = _this.findViewById(R.id.xlx_voice_layout_guide_start);
        _this.startRewardText = _this.findViewById(R.id.xlx_voice_guide_start_reword);
        _this.firstStep = _this.findViewById(R.id.xlx_voice_guide_first_step);
        _this.firstStepIcon = _this.findViewById(R.id.xlx_voice_guide_first_step_icon);
        _this.secondStep = _this.findViewById(R.id.xlx_voice_guide_second_step);
        _this.secondStepIcon = _this.findViewById(R.id.xlx_voice_guide_second_step_icon);
        _this.thirdStep = _this.findViewById(R.id.xlx_voice_guide_third_step);
        _this.thirdStepIcon = _this.findViewById(R.id.xlx_voice_guide_third_step_icon);
        _this.rootLayout = _this.findViewById(R.id.xlx_voice_root_layout);
        _this.packageView = _this.findViewById(R.id.xlx_voice_package_view);
        _this.mallRewardView = _this.findViewById(R.id.xlx_voice_mall_reward);
        _this.adInfoLayout = _this.findViewById(R.id.xlx_voice_cl_ad_info);
        _this.adTagView = _this.findViewById(R.id.xlx_voice_ad_tag);
        _this.readLayout = _this.findViewById(R.id.xlx_voice_layout_read);
        _this.bgImage = _this.findViewById(R.id.xlx_voice_iv_bg);
        _this.detailAdContent = _this.findViewById(R.id.xlx_voice_detail_ad_content);
        _this.adContentTextView = _this.findViewById(R.id.xlx_voice_tv_ad_content);
        _this.detailAdTip = _this.findViewById(R.id.xlx_voice_detail_ad_tip);
        _this.sloganGuideLayout = _this.findViewById(R.id.xlx_voice_slogan_guide);
        _this.sloganLeftIcon = _this.findViewById(R.id.xlx_voice_iv_slogan_guide_left);
        _this.sloganCenterIcon = _this.findViewById(R.id.xlx_voice_iv_slogan_guide_center);
        _this.sloganRightIcon = _this.findViewById(R.id.xlx_voice_iv_slogan_guide_right);
        _this.rewardRecyclerView = _this.findViewById(R.id.xlx_voice_reward_list);
        _this.mallIcon = _this.findViewById(R.id.xlx_voice_mall_icon);
        _this.mallTitle = _this.findViewById(R.id.xlx_voice_mall_title);
        _this.mallSubtitle = _this.findViewById(R.id.xlx_voice_mall_subtitle);
        _this.mallRewardTip = _this.findViewById(R.id.xlx_voice_mall_reward_tip);

        _this.presenter = new MallPresenter();
        _this.presenter.activity = _this;
        _this.presenter.holder = new PresenterHolder();
        _this.presenter.holder.callback = new PresenterCallback(_this.presenter);
        _this.presenter.holder.bind(_this);
        _this.presenter.adDetail = _this.adDetail;

        new AdLoadHelper(_this);

        actionController = ManagerFactory.getInstance();
        actionController.register(this);

        guideViews = new VoiceTipController();
        guideViews.guideView = guideView;
        guideViews.toastView = bottomTextGuide;

        if (adDetail != null && adDetail.advertGoods != null) {
            _this.videoComponent = new VideoPlayerComponent(this);
            String videoPath = adDetail.advertGoods.getVideoPath();
            // The download is queued only for a non-empty path. The request id comes from the URL,
            // and the final false starts the download service without foreground mode.
            if (!TextUtils.isEmpty(videoPath)) {
                // 预先下载商品视频
                VideoPlayerComponent player = (VideoPlayerComponent) _this.videoComponent;
                DownloadRequest request = new DownloadRequest.Builder(FileNames.getFileName(videoPath), Uri.parse(videoPath))
                        .setMimeType("video/mp4v-es").build();
                DownloadService.sendAddDownload(player.context, ExoDownloadService.class, request, false);
            }
        }

        if (adDetail != null && adDetail.packageName != null) {
            PackageManager packageManager = getPackageManager();
            // A null launch intent means the package is not installed or has no launcher entry;
            // only a non-null intent is reported.
            boolean userInstalled = packageManager.getLaunchIntentForPackage(adDetail.packageName) != null;
            if (userInstalled) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("adId", adDetail.adId);
                VoiceApiClient.Holder.INSTANCE.apiService.reportAlreadyInstall(ParamsBuilder.build(params))
                        .enqueue(new ApiCallback<>());
            }
        }

        try {
            adNameView.setText(String.format("【%s】", adDetail.adName.trim()));
            adNameSubtitleView.setText(adDetail.adNameSuffix);

            // 设置广告内容
            adContentText.setText("\"" + adDetail.adContent + "\"");
            // 加载广告icon
            ImageLoaders.getImageLoader().loadImage(this, adDetail.iconUrl, adIconView);

            // The trailing "1" is a placeholder character that the image span replaces. For
            // adContent "ab" the text is "\"ab\" 1", which has length 6, so the span covers index
            // 5 to 6.
            String slogan = "\"" + adDetail.adContent + "\" 1";
            SpannableString spannableString = new SpannableString(slogan);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.xlx_voice_ad_slogan_icon);
            // The icon is drawn at 80% of its intrinsic size, so a 50x30 drawable becomes 40x24.
            // The int cast truncates any fraction.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            adContentView.setText(spannableString);
        } catch (Throwable e) {
            adContentView.setText("\"" + adDetail.adContent + "\"");
        }

        // Both tips stay empty strings when readingTips is null.
        String readingTips = "", readingTipsBold = "";
        if (adDetail.readingTips != null) {
            readingTips = adDetail.readingTips.getTips();
        }
        if (adDetail.readingTips != null) {
            readingTipsBold = adDetail.readingTips.getTipsBold();
        }
        TextHighlighter.highlight(closeSubtitleView, readingTips, readingTipsBold, "#FFE556");
        closeView.setText(" | 关闭");
        closeView.setOnClickListener(new CloseClickListener(_this));

        // 记录页面浏览
        try {
            HashMap<String, Object> data = new HashMap<>();
            data.put("reading_type", 0);
            ReportClient.reportEventWithObject("reading_page_view", data);
            // adId is added only after the first report call, so that call is made with the map
            // holding reading_type alone.
            data.put("adId", adDetail.adId);
            ReportClient.reportEventWithObject("new_reading_page_view", data);

            AdApiClient.reportAdLog(adDetail.logId, "");
        } catch (Throwable e) {
            // ignore
        }

        TipTracker.showTip(_this.detailAdTip, adDetail, "tip_waiting");

        // The adapter is given the same rewardItems list that is refilled below, which is why
        // notifyDataSetChanged is enough.
        _this.rewardAdapter = new RewardAdapter(_this.rewardItems);
        _this.rewardRecyclerView.setLayoutManager(new LinearLayoutManager(_this));
        _this.rewardRecyclerView.setAdapter(_this.rewardAdapter);

        // 填充商品信息
        if (adDetail != null) {
            AdvertGoodsInfo advertGoods = adDetail.advertGoods;
            if (advertGoods != null) {
                try {
                    String goodPic = advertGoods.getGoodPic();
                    ImageLoaders.getImageLoader().loadImage(_this, goodPic, _this.mallIcon);
                    _this.mallTitle.setText(adDetail.advertGoods.getGoodsName());
                    _this.mallSubtitle.setText(adDetail.advertGoods.getTip());
                    _this.mallRewardTip.setText(adDetail.advertGoods.getRewardTip());
                    // The list is cleared before the add, so any old items are replaced rather
                    // than kept. If getRewardList throws, the list stays empty.
                    _this.rewardItems.clear();
                    _this.rewardItems.addAll(adDetail.advertGoods.getRewardList());
                    _this.rewardAdapter.notifyDataSetChanged();
                } catch (Throwable ignored) {
                }
            }
        }

        ArrayList<Step> steps = new ArrayList<>();
        steps.add(new BounceTipStep(this, _this.adInfoLayout, _this.sloganGuideLayout,
                _this.sloganLeftIcon, _this.sloganCenterIcon, _this.sloganRightIcon,
                ManagerFactory.getInstance(), adDetail.audio));
        steps.add(new FadeInAnimator(_this.bgImage));
        steps.add(new SlideInStep(_this.adInfoLayout, _this.adContentTextView, _this.adTagView));
        steps.add(new RevealAnimator(_this.readLayout, _this.recordButton, _this.detailAdTip, _this.closeSubtitleView, _this.closeView,
                adDetail.showClose, adDetail.delaySecondClose, adDetail));
        steps.add(new GuideStepController(false, false, guideViews, _this.startMask, _this.firstStepMask, _this.secondStepMask, _this.startLayout,
                _this.firstStep, _this.firstStepIcon, _this.secondStep, _this.secondStepIcon, _this.thirdStep, _this.thirdStepIcon,
                _this.recordButton, actionController, adDetail, pageConfig));
        steps.add(new CountdownFlowListener(_this, _this.presenter, adDetail,
                _this.recordButton, _this.detailAdTip, guideViews, _this.adContentTextView, _this.detailAdContent, _this.closeView));
        steps.add(new RewardStep(_this, _this.rootLayout, _this.packageView, _this.closeSubtitleView, _this.mallRewardView,
                _this.mallRewardTip));
        steps.add(new VideoStep(_this, adDetail, _this.videoComponent));

        chain = new StepChain(steps);

        // The views are hidden and the chain started only when there is no saved state or the
        // saved chain had not completed. After a restore of a completed chain, the views keep
        // their layout visibility and no step runs again.
        boolean stateComplete = savedInstanceState != null
                && savedInstanceState.getBoolean("STATE_CHAIN_COMPLETE", false);
        if (!stateComplete) {
            _this.adContentTextView.setVisibility(View.INVISIBLE);
            _this.detailAdContent.setVisibility(View.INVISIBLE);
            _this.adTagView.setVisibility(View.INVISIBLE);
            _this.readLayout.setVisibility(View.INVISIBLE);
            _this.bgImage.setVisibility(View.INVISIBLE);
            _this.sloganGuideLayout.setVisibility(View.INVISIBLE);
            closeSubtitleView.setVisibility(View.INVISIBLE);
            // The close view is GONE rather than INVISIBLE, so it takes no layout space until a
            // step shows it.
            closeView.setVisibility(View.GONE);
            startMask.setVisibility(View.INVISIBLE);
            firstStepMask.setVisibility(View.INVISIBLE);
            secondStepMask.setVisibility(View.INVISIBLE);
            startLayout.setVisibility(View.INVISIBLE);
            firstStep.setVisibility(View.INVISIBLE);
            secondStep.setVisibility(View.INVISIBLE);
            thirdStep.setVisibility(View.INVISIBLE);
            _this.mallRewardView.setVisibility(View.INVISIBLE);
            _this.mallRewardTip.setVisibility(View.INVISIBLE);
            chain.proceed();
        }

        VoiceApiClient apiClient = VoiceApiClient.Holder.INSTANCE;
        apiClient.apiService.getPageConfig(ParamsBuilder.build(null)).enqueue(new PageConfigCallback(this));
        apiClient.apiService.getUserInfo(ParamsBuilder.build(null)).enqueue(new UserInfoCallback(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled here; other results go to super alone.
        if (requestCode == 1) {
            // The grant state is reported whether the permission was granted or denied.
            AdApiClient.reportPermission(PermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO));

            if (!PermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                // A false rationale result after a denial means the system will not show the
                // prompt again, so a dialog is shown instead. The length check covers an
                // interrupted request that delivers an empty array.
                if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    PermissionDialog.show(this);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onCreate reads this flag back to decide whether to replay the step chain after
        // recreation.
        outState.putBoolean("STATE_CHAIN_COMPLETE", chain.state.finished);
        super.onSaveInstanceState(outState);
    }

    /**
     * Leaving this empty without calling super means the back key never closes the page.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * With skipChain set, the guide views are hidden and no step runs. Otherwise a separate
     * one-step chain is started, and because it is not stored, the pause, resume and cancel calls
     * on chain do not reach it.
     */
    public final void startChain(boolean skipChain, boolean isNewcomer) {
        GuideStepController step = new GuideStepController(true, isNewcomer, guideViews, startMask,
                firstStepMask, secondStepMask, startLayout, firstStep, firstStepIcon, secondStep,
                secondStepIcon, thirdStep, thirdStepIcon, recordButton, actionController, adDetail, pageConfig);
        if (!skipChain) {
            ArrayList<Step> list = new ArrayList<>();
            list.add(step);
            new StepChain(list).proceed();
        } else {
            step.hideAllViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void onPause() {
        super.onPause();
        chain.pause();
        // When finishing, resources are released here instead of waiting for onDestroy. The
        // released flag makes the later call from onDestroy do nothing.
        if (isFinishing()) {
            release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        chain.resume();
    }

    /**
     * This runs at most once; the released flag turns repeat calls from onPause and onDestroy into
     * no-ops.
     */
    public final void release() {
        if (!released) {
            actionController.unregister(this);
            presenter.destroy();
            chain.cancel();
            released = true;
        }
    }

}
