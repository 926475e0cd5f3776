/*
 * Runs the mall reading page where a user reads an ad slogan aloud for a product reward. onCreate
 * binds views onto the concrete page, wires the presenter and action controller, pre-downloads any
 * product video, fills ad and product text, and builds one StepChain of animation and flow steps
 * that it starts unless a saved state says the chain already finished. Lifecycle callbacks pause,
 * resume and finally release that chain, while startChain runs a separate one-step guide chain on
 * request. Page config and user info are fetched asynchronously at the end of onCreate.
 */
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
    /**
     * Ad payload read from the "data" intent extra; nearly every view and step below is filled
     * from it.
     */
    public SingleAdDetailResult adDetail;
    /**
     * Main step chain built in onCreate; the lifecycle methods pause, resume and cancel it, and
     * its finished state is saved across recreation.
     */
    public StepChain chain;
    public boolean started = true;
    /**
     * Guards release() so its teardown runs at most once, even though both onPause and onDestroy
     * can call it.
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
    /**
     * Pairs the microphone guide view with the bottom toast view so the guide and countdown steps
     * drive both through one object.
     */
    public VoiceTipController guideViews;
    /**
     * Read when GuideStepController instances are built, so each one sees whatever value the field
     * holds at that moment.
     */
    public PageConfig pageConfig;
    public XzVoiceRoundImageView adIconView;
    public XfermodeTextView adContentText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.register(this);
        setContentView(R.layout.xlx_voice_activity_mall);

        // Receives the ad payload; a missing extra leaves this null.
        adDetail = getIntent().getParcelableExtra("data");

        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
        }

        // The cast means this base works only when the running activity is
        // SpeechVoiceMallActivity, which declares the extra view fields assigned below.
        SpeechVoiceMallActivity page = (SpeechVoiceMallActivity) this;
        // Every view is looked up here, before any step or adapter is built, because those take
        // the views as constructor arguments.
        page.adNameView = page.findViewById(R.id.xlx_voice_tv_ad_name);
        page.adNameSubtitleView = page.findViewById(R.id.xlx_voice_tv_ad_name_subtitle);
        page.adIconView = page.findViewById(R.id.xlx_voice_detail_ad_icon);
        page.adContentText = page.findViewById(R.id.xlx_voice_detail_ad_content);
        page.recordButton = page.findViewById(R.id.xlx_voice_detail_record_btn);
        page.guideView = page.findViewById(R.id.xlx_voice_guide_microphone);
        page.bottomTextGuide = page.findViewById(R.id.xlx_voice_layout_bottom_text_guide);
        page.adContentView = page.findViewById(R.id.xlx_voice_tv_ad_content);
        page.closeView = page.findViewById(R.id.xlx_voice_tv_close);
        page.closeSubtitleView = page.findViewById(R.id.xlx_voice_close_subtitle);
        page.startMask = page.findViewById(R.id.xlx_voice_guide_start_mask);
        page.firstStepMask = page.findViewById(R.id.xlx_voice_guide_first_step_mask);
        page.secondStepMask = page.findViewById(R.id.xlx_voice_guide_second_step_mask);
        page.startLayout = page.findViewById(R.id.xlx_voice_layout_guide_start);
        page.startRewardText = page.findViewById(R.id.xlx_voice_guide_start_reword);
        page.firstStep = page.findViewById(R.id.xlx_voice_guide_first_step);
        page.firstStepIcon = page.findViewById(R.id.xlx_voice_guide_first_step_icon);
        page.secondStep = page.findViewById(R.id.xlx_voice_guide_second_step);
        page.secondStepIcon = page.findViewById(R.id.xlx_voice_guide_second_step_icon);
        page.thirdStep = page.findViewById(R.id.xlx_voice_guide_third_step);
        page.thirdStepIcon = page.findViewById(R.id.xlx_voice_guide_third_step_icon);
        page.rootLayout = page.findViewById(R.id.xlx_voice_root_layout);
        page.packageView = page.findViewById(R.id.xlx_voice_package_view);
        page.mallRewardView = page.findViewById(R.id.xlx_voice_mall_reward);
        page.adInfoLayout = page.findViewById(R.id.xlx_voice_cl_ad_info);
        page.adTagView = page.findViewById(R.id.xlx_voice_ad_tag);
        page.readLayout = page.findViewById(R.id.xlx_voice_layout_read);
        page.bgImage = page.findViewById(R.id.xlx_voice_iv_bg);
        page.detailAdContent = page.findViewById(R.id.xlx_voice_detail_ad_content);
        page.adContentTextView = page.findViewById(R.id.xlx_voice_tv_ad_content);
        page.detailAdTip = page.findViewById(R.id.xlx_voice_detail_ad_tip);
        page.sloganGuideLayout = page.findViewById(R.id.xlx_voice_slogan_guide);
        page.sloganLeftIcon = page.findViewById(R.id.xlx_voice_iv_slogan_guide_left);
        page.sloganCenterIcon = page.findViewById(R.id.xlx_voice_iv_slogan_guide_center);
        page.sloganRightIcon = page.findViewById(R.id.xlx_voice_iv_slogan_guide_right);
        page.rewardRecyclerView = page.findViewById(R.id.xlx_voice_reward_list);
        page.mallIcon = page.findViewById(R.id.xlx_voice_mall_icon);
        page.mallTitle = page.findViewById(R.id.xlx_voice_mall_title);
        page.mallSubtitle = page.findViewById(R.id.xlx_voice_mall_subtitle);
        page.mallRewardTip = page.findViewById(R.id.xlx_voice_mall_reward_tip);

        // The presenter, its holder and the callback form a cycle back to the page; adDetail is
        // copied in last so the presenter sees the same payload as the page.
        page.presenter = new MallPresenter();
        page.presenter.activity = page;
        page.presenter.holder = new PresenterHolder();
        page.presenter.holder.callback = new PresenterCallback(page.presenter);
        page.presenter.holder.bind(page);
        page.presenter.adDetail = page.adDetail;

        new AdLoadHelper(page);

        // The controller is registered with this page here and unregistered in release().
        actionController = ManagerFactory.getInstance();
        actionController.register(this);

        guideViews = new VoiceTipController();
        guideViews.guideView = guideView;
        guideViews.toastView = bottomTextGuide;

        // Creates the video component only for product ads; VideoStep later receives
        // page.videoComponent, which stays unset otherwise.
        if (adDetail != null && adDetail.advertGoods != null) {
            page.videoComponent = new VideoPlayerComponent(this);
            String videoPath = adDetail.advertGoods.getVideoPath();
            if (!TextUtils.isEmpty(videoPath)) {
                // 预先下载商品视频
                VideoPlayerComponent player = (VideoPlayerComponent) page.videoComponent;
                // The download id comes from the file name of the URL, so a second open of the
                // same video reuses that id rather than queueing a new entry.
                DownloadRequest request = new DownloadRequest.Builder(FileNames.getFileName(videoPath), Uri.parse(videoPath))
                        .setMimeType("video/mp4v-es").build();
                // Passing false asks ExoPlayer's DownloadService to queue the download without
                // moving itself to the foreground.
                DownloadService.sendAddDownload(player.context, ExoDownloadService.class, request, false);
            }
        }

        if (adDetail != null && adDetail.packageName != null) {
            PackageManager packageManager = getPackageManager();
            // An app counts as installed when the package manager can resolve a launch intent for
            // it; if so, the ad id is reported once per page creation.
            boolean userInstalled = packageManager.getLaunchIntentForPackage(adDetail.packageName) != null;
            if (userInstalled) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("adId", adDetail.adId);
                VoiceApiClient.Holder.INSTANCE.apiService.reportAlreadyInstall(ParamsBuilder.build(params))
                        .enqueue(new ApiCallback<>());
            }
        }

        try {
            // The name is trimmed and wrapped in 【】 brackets; a null adName throws here and sends
            // control to the catch, which fills only the content view.
            adNameView.setText(String.format("【%s】", adDetail.adName.trim()));
            adNameSubtitleView.setText(adDetail.adNameSuffix);

            // 设置广告内容
            adContentText.setText("\"" + adDetail.adContent + "\"");
            // 加载广告icon
            ImageLoaders.getImageLoader().loadImage(this, adDetail.iconUrl, adIconView);

            // The trailing " 1" gives the image span a character to replace, so the slogan icon
            // shows after the closing quote.
            String slogan = "\"" + adDetail.adContent + "\" 1";
            SpannableString spannableString = new SpannableString(slogan);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.xlx_voice_ad_slogan_icon);
            // Scales the icon to 80 percent of its natural size, e.g. a 40x40 drawable is drawn at
            // 32x32.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // The span covers only the last character, from length-1 to length, i.e. the
            // placeholder "1".
            spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            adContentView.setText(spannableString);
        } catch (Throwable e) {
            // Fallback shows the quoted content with no icon if any step above failed, such as a
            // missing drawable.
            adContentView.setText("\"" + adDetail.adContent + "\"");
        }

        // Both tip strings default to empty when the ad has no reading tips, so the highlighter
        // still receives non-null text.
        String readingTips = "", readingTipsBold = "";
        if (adDetail.readingTips != null) {
            readingTips = adDetail.readingTips.getTips();
        }
        if (adDetail.readingTips != null) {
            readingTipsBold = adDetail.readingTips.getTipsBold();
        }
        // Draws the tip text with its bold part in the colour #FFE556.
        TextHighlighter.highlight(closeSubtitleView, readingTips, readingTipsBold, "#FFE556");
        closeView.setText(" | 关闭");
        // The close view is the only way out of the page, since the back button is ignored.
        closeView.setOnClickListener(new CloseClickListener(page));

        // 记录页面浏览
        try {
            // One map serves both events: the first is sent with only reading_type, and adId is
            // added just before the second.
            HashMap<String, Object> data = new HashMap<>();
            data.put("reading_type", 0);
            ReportClient.reportEventWithObject("reading_page_view", data);
            data.put("adId", adDetail.adId);
            ReportClient.reportEventWithObject("new_reading_page_view", data);

            // Any failure in these reports is swallowed so that reporting can never stop the page
            // from opening.
            AdApiClient.reportAdLog(adDetail.logId, "");
        } catch (Throwable e) {
            // ignore
        }

        // Shows the tip for the "tip_waiting" state before the reading flow has begun.
        TipTracker.showTip(page.detailAdTip, adDetail, "tip_waiting");

        // The adapter is given the page's own rewardItems list, so later changes to that list show
        // after notifyDataSetChanged.
        page.rewardAdapter = new RewardAdapter(page.rewardItems);
        page.rewardRecyclerView.setLayoutManager(new LinearLayoutManager(page));
        page.rewardRecyclerView.setAdapter(page.rewardAdapter);

        // 填充商品信息
        if (adDetail != null) {
            AdvertGoodsInfo advertGoods = adDetail.advertGoods;
            if (advertGoods != null) {
                try {
                    String goodPic = advertGoods.getGoodPic();
                    ImageLoaders.getImageLoader().loadImage(page, goodPic, page.mallIcon);
                    page.mallTitle.setText(adDetail.advertGoods.getGoodsName());
                    page.mallSubtitle.setText(adDetail.advertGoods.getTip());
                    page.mallRewardTip.setText(adDetail.advertGoods.getRewardTip());
                    // Clearing before addAll keeps the list from holding duplicate rewards; any
                    // exception leaves the product block partly filled but does not stop onCreate.
                    page.rewardItems.clear();
                    page.rewardItems.addAll(adDetail.advertGoods.getRewardList());
                    page.rewardAdapter.notifyDataSetChanged();
                } catch (Throwable ignored) {
                }
            }
        }

        // The list order is the order the steps are handed to StepChain: slogan bounce, background
        // fade, info slide-in, read-area reveal, guide, countdown flow, reward, then video.
        ArrayList<Step> steps = new ArrayList<>();
        steps.add(new BounceTipStep(this, page.adInfoLayout, page.sloganGuideLayout,
                page.sloganLeftIcon, page.sloganCenterIcon, page.sloganRightIcon,
                ManagerFactory.getInstance(), adDetail.audio));
        steps.add(new FadeInAnimator(page.bgImage));
        steps.add(new SlideInStep(page.adInfoLayout, page.adContentTextView, page.adTagView));
        steps.add(new RevealAnimator(page.readLayout, page.recordButton, page.detailAdTip, page.closeSubtitleView, page.closeView,
                adDetail.showClose, adDetail.delaySecondClose, adDetail));
        // The first two flags are false here, while startChain builds the same kind of step with
        // true and its newcomer flag.
        steps.add(new GuideStepController(false, false, guideViews, page.startMask, page.firstStepMask, page.secondStepMask, page.startLayout,
                page.firstStep, page.firstStepIcon, page.secondStep, page.secondStepIcon, page.thirdStep, page.thirdStepIcon,
                page.recordButton, actionController, adDetail, pageConfig));
        steps.add(new CountdownFlowListener(page, page.presenter, adDetail,
                page.recordButton, page.detailAdTip, guideViews, page.adContentTextView, page.detailAdContent, page.closeView));
        steps.add(new RewardStep(page, page.rootLayout, page.packageView, page.closeSubtitleView, page.mallRewardView,
                page.mallRewardTip));
        steps.add(new VideoStep(page, adDetail, page.videoComponent));

        chain = new StepChain(steps);

        // A restored activity whose chain had already finished skips the hiding and the chain
        // start below, so its views keep their layout visibility instead of replaying the
        // animations.
        boolean stateComplete = savedInstanceState != null
                && savedInstanceState.getBoolean("STATE_CHAIN_COMPLETE", false);
        if (!stateComplete) {
            // Every animated view is hidden first so each step can reveal its own views; the close
            // button uses GONE and so takes no space until shown.
            page.adContentTextView.setVisibility(View.INVISIBLE);
            page.detailAdContent.setVisibility(View.INVISIBLE);
            page.adTagView.setVisibility(View.INVISIBLE);
            page.readLayout.setVisibility(View.INVISIBLE);
            page.bgImage.setVisibility(View.INVISIBLE);
            page.sloganGuideLayout.setVisibility(View.INVISIBLE);
            closeSubtitleView.setVisibility(View.INVISIBLE);
            closeView.setVisibility(View.GONE);
            startMask.setVisibility(View.INVISIBLE);
            firstStepMask.setVisibility(View.INVISIBLE);
            secondStepMask.setVisibility(View.INVISIBLE);
            startLayout.setVisibility(View.INVISIBLE);
            firstStep.setVisibility(View.INVISIBLE);
            secondStep.setVisibility(View.INVISIBLE);
            thirdStep.setVisibility(View.INVISIBLE);
            page.mallRewardView.setVisibility(View.INVISIBLE);
            page.mallRewardTip.setVisibility(View.INVISIBLE);
            // Started only after all views are hidden, so no step reveals a view that is then
            // hidden again.
            chain.proceed();
        }

        VoiceApiClient apiClient = VoiceApiClient.Holder.INSTANCE;
        // Both requests run asynchronously on each creation; their callbacks get this activity so
        // they can apply the results once the responses arrive.
        apiClient.apiService.getPageConfig(ParamsBuilder.build(null)).enqueue(new PageConfigCallback(this));
        apiClient.apiService.getUserInfo(ParamsBuilder.build(null)).enqueue(new UserInfoCallback(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one handled here; whether recording is allowed is reported
        // whatever the user chose.
        if (requestCode == 1) {
            AdApiClient.reportPermission(PermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO));

            if (!PermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                // The length check skips an empty permissions array from an interrupted request;
                // when recording is still denied and Android will not show a rationale, the app's
                // own permission dialog is shown instead.
                if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    PermissionDialog.show(this);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved before super so the flag is in the bundle that onCreate later reads under
        // "STATE_CHAIN_COMPLETE".
        outState.putBoolean("STATE_CHAIN_COMPLETE", chain.state.finished);
        super.onSaveInstanceState(outState);
    }

    /**
     * Left empty so the back button does nothing; the page is left through the close view.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Runs the guide step on its own, outside the main chain; skipChain true only hides the guide
     * views without animating.
     */
    public final void startChain(boolean skipChain, boolean isNewcomer) {
        GuideStepController step = new GuideStepController(true, isNewcomer, guideViews, startMask,
                firstStepMask, secondStepMask, startLayout, firstStep, firstStepIcon, secondStep,
                secondStepIcon, thirdStep, thirdStepIcon, recordButton, actionController, adDetail, pageConfig);
        if (!skipChain) {
            ArrayList<Step> list = new ArrayList<>();
            list.add(step);
            // This one-step chain is not stored in the chain field, so onPause, onResume and
            // release do not pause, resume or cancel it.
            new StepChain(list).proceed();
        } else {
            step.hideAllViews();
        }
    }

    @Override
    public void onDestroy() {
        // Release after super; when onPause already released while finishing, the flag makes this
        // call do nothing.
        super.onDestroy();
        release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the main chain on every pause; onResume resumes it.
        chain.pause();
        // When the activity is finishing, teardown starts here rather than waiting for onDestroy.
        if (isFinishing()) {
            release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        chain.resume();
    }

    public final void release() {
        // Unregisters the controller, destroys the presenter, then cancels the chain, and sets the
        // flag last so later calls return at once.
        if (!released) {
            actionController.unregister(this);
            presenter.destroy();
            chain.cancel();
            released = true;
        }
    }

}
