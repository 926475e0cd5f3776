/*
 * Abstract multiple-reward experience landing page built on Session, with the inherited members it
 * relies on. bindViews must run first, because every other UI method uses the fields it fills.
 * bindPageInfo fills the texts, tags and countdown from page info and then applies currentStep
 * through setStep. A scroll-up transition moves the icon and name into a header and fades in the
 * step area; subclasses supply its maximum distance in getCountdownMax. The transition is either
 * animated by startProgressAnimation or applied at once by initPage. resumeFlag links the
 * download-start, stop and resume callbacks, so the download button shakes once when the user
 * returns after a download starts.
 */
package com.meltara.speech.landing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.meltara.speech.anim.GestureAnimator;
import com.meltara.speech.dialog.RewardDialog;
import com.meltara.speech.support.BaseClickListener;
import com.meltara.speech.support.ImageLoaders;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.ui.widget.CircularProgressView;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownCloseImg;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceGlitterImage;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRewardView;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import java.util.Arrays;
import java.util.List;

/**
 * 多重奖励落地页
 */
public abstract class RewardLandingActivity extends Session {

    /**
     * 阶段文案背景
     */
    public final List<Integer> stepTipsResIds = Arrays.asList(
            R.drawable.xlx_voice_landing_multiple_reward_step_tips1,
            R.drawable.xlx_voice_landing_multiple_reward_step_tips2,
            R.drawable.xlx_voice_landing_multiple_reward_step_tips3);

    /**
     * 广告标签容器
     */
    public ViewGroup tagLayout;

    /**
     * 广告名称
     */
    public TextView appNameText;

    /**
     * 广告介绍
     */
    public TextView introText;

    /**
     * 阶段文案
     */
    public TextView stepTitleText;

    /**
     * 奖励视图
     */
    public XlxVoiceRewardView rewardView;

    /**
     * 关闭按钮
     */
    public CountDownCloseImg closeImage;

    /**
     * 页面滑动容器
     */
    public ViewGroup scrollView;

    /**
     * 广告LOGO
     */
    public XzVoiceRoundImageView iconImage;

    /**
     * 下载暂停图标
     */
    public ImageView pauseImage;

    /**
     * 步骤标题视图
     */
    public List<TextView> stepTextViews;

    /**
     * 步骤勾选框
     */
    public List<? extends View> stepCheckables;

    /**
     * 下载进度条
     */
    public CircularProgressView progressView;

    /**
     * 步骤容器
     */
    public ConstraintLayout stepLayout;

    /**
     * 步骤提示容器
     */
    public ViewGroup stepTipsLayout;

    /**
     * 步骤名称
     */
    public TextView stepNameText;

    /**
     * 阶段文案说明
     */
    public TextView stepDescText;

    /**
     * 下载按钮
     */
    public TextView downloadButton;

    /**
     * 闪光动画视图
     */
    public XlxVoiceGlitterImage glitterImage;

    /**
     * 手势提示视图
     */
    public ImageView gestureImage;

    /**
     * 按钮心跳动画
     */
    public ValueAnimator pulseAnimator;

    /**
     * 上划动画
     */
    public ValueAnimator progressAnimator;

    /**
     * 返回页面时按钮抖动的状态：1 已跳出，2 已停止，0 无
     */
    public int resumeFlag;

    /**
     * 当前步骤
     */
    public int currentStep;

    /**
     * 颜色过渡计算
     */
    public ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * 通用handler
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 替换文案中的奖励名称，并在下一行拼接小号后缀文案
     *
     * @param text   部分文案
     * @param suffix 后缀文案
     * @return 完整文案
     */
    public CharSequence transformText(String text, String suffix) {
        // Every "${rewardName}" is replaced with the reward info. For example, "领取${rewardName}"
        // with reward "1元" and suffix "提示" gives "领取1元", a line break, then "提示" at a fixed 10dp
        // size. A null or empty suffix adds no line break.
        SpannableStringBuilder finalString = new SpannableStringBuilder();
        String rewardInfo = getAdvertInfo().getRewardInfo();
        finalString.append(text.replace("${rewardName}", rewardInfo));
        if (!TextUtils.isEmpty(suffix)) {
            finalString.append("\n");
            SpannableString spannableString = new SpannableString(suffix);
            spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_10)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            finalString.append(spannableString);
        }
        return finalString;
    }

    /**
     * 滑动页面
     *
     * @param value 滑动距离
     */
    public void scrollTo(int value) {
        // The reward view is moved up by the same distance only while its reward animation runs.
        // Otherwise only the container scrolls.
        Animator rewardAnimator = rewardView.rewardAnimator;
        if (rewardAnimator != null && rewardAnimator.isRunning()) {
            rewardView.setTranslationY(-value);
        }
        scrollView.setScrollY(value);
    }

    /**
     * 下载暂停
     */
    @Override
    public void onDownloadPaused() {
        // The download task can be null when no download has been created. The paused look (pause
        // icon, progress at 60% opacity) is applied either way and undone by onDownloadReset.
        BaseDownloadTask task = mTaskCallback.fileStore.downloadTask;
        if (task != null) {
            task.pause();
        }
        pauseImage.setVisibility(View.VISIBLE);
        progressView.setAlpha(0.6f);
    }

    /**
     * 下载开始
     */
    @Override
    public void onDownloadStarted() {
        mTaskCallback.installApk(this, true);
        // A flag of 1 marks that a download has started. onStop turns it into 2, and the next
        // onResume plays the button shake once.
        resumeFlag = 1;
    }

    /**
     * 显示步骤区域并停止闪光动画
     */
    public void showAdName() {
        stepLayout.setVisibility(View.VISIBLE);
        String advertName = mAdvertDetails.getAdName();
        // This is the same bracketed form that bindPageInfo uses when the page is already
        // scrolled.
        appNameText.setText("【" + advertName + "】的语音红包");
        ValueAnimator glitterAnimator = glitterImage.glitterAnimator;
        // The animator is cancelled and its field cleared, so a second call finds null and does
        // nothing more.
        if (glitterAnimator != null) {
            glitterAnimator.cancel();
            glitterImage.glitterAnimator = null;
        }
    }

    /**
     * 点击退出或返回键时，倒计时结束后提示退出弹框
     */
    public void showExitDialog() {
        // Until the close button's countdown finishes, exit requests are ignored.
        if (closeImage.countDownFinished) {
            createRewardDialog().show();
        }
    }

    /**
     * 返回键提示退出弹框
     */
    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the page directly; at most it shows
        // the exit dialog.
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pulse repeats forever (repeat count -1), so it runs until it is cancelled here.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A flag of 2 is set only by onStop after a download has started, so the shake plays only
        // when the user returns after leaving the page.
        if (resumeFlag == 2) {
            // CycleInterpolator(2) swings the rotation through two full waves between +5 and -5
            // degrees over 1000 ms and ends back at 0.
            ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(downloadButton, "rotation", 0, 5);
            shakeAnimator.setInterpolator(new CycleInterpolator(2));
            shakeAnimator.setDuration(1000);
            if (pulseAnimator != null) {
                // The pulse is paused only when it exists and is resumed when the shake ends.
                // Without a pulse, the shake plays alone.
                pulseAnimator.pause();
                shakeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        pulseAnimator.resume();
                        super.onAnimationEnd(animation);
                    }
                });
            }
            shakeAnimator.start();
            // The flag is reset, so later resumes do not shake again until another download
            // starts.
            resumeFlag = 0;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a flag of 1 becomes 2. Stopping without a started download leaves the flag at 0.
        if (resumeFlag == 1) {
            resumeFlag = 2;
        }
    }

    /**
     * 根据上划进度，切换页面UI
     *
     * @param fraction 进度
     */
    public void updateTransition(float fraction) {
        // fraction 0 is the initial layout and 1 is fully scrolled. The icon shrinks linearly to
        // 47% of its size; at fraction 0.5, scale = 1 - 0.265 = 0.735.
        float scale = 1 - 0.53f * fraction;
        float width = iconImage.getWidth() * scale;
        int padding = getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_12);
        // offsetX centres the row of scaled icon, padding and name in the scroll view. With width
        // 1000, icon 200 (scaled to 94), name 300 and padding 36: (1000 - 94 - 300 - 36) / 2 =
        // 285.
        float offsetX = (scrollView.getWidth() - width - appNameText.getWidth() - padding) / 2;
        float offsetY = -fraction * getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_5);
        // Pivot (0,0) scales from the top-left corner, so translation alone sets where the icon's
        // left edge lands: getLeft() at fraction 0, offsetX at fraction 1.
        iconImage.setPivotX(0);
        iconImage.setPivotY(0);
        iconImage.setTranslationY(offsetY);
        iconImage.setTranslationX(fraction * (offsetX - iconImage.getLeft()));
        iconImage.setScaleX(scale);
        iconImage.setScaleY(scale);
        // The stroke colour blends from red #C6032A to white as fraction rises.
        iconImage.setStrokeColor((Integer) argbEvaluator.evaluate(fraction, Color.parseColor("#C6032A"), Color.WHITE));
        float height = iconImage.getHeight() * scale;
        // The name lands just right of the scaled icon plus padding (415 in the example above) and
        // is centred vertically on the scaled icon.
        appNameText.setTranslationX(fraction * (offsetX + width + padding - appNameText.getLeft()));
        appNameText.setTranslationY((offsetY + iconImage.getTop() + (height - appNameText.getHeight()) / 2 - appNameText.getTop()) * fraction);
        // The tags and glitter fade out while the step area fades in, with alphas that add up to
        // 1.
        tagLayout.setAlpha(1 - fraction);
        stepLayout.setAlpha(fraction);
        glitterImage.setAlpha(1 - fraction);
    }

    /**
     * 创建退出弹框
     * @return 退出弹框
     */
    public RewardDialog createRewardDialog() {
        RewardDialog dialog = new RewardDialog(this, mAdvertDetails.getAdName(), mAdvertDetails.getIconUrl(), getAdvertInfo().getRewardInfo());
        // Continue restarts the experience through the inherited startExperience; the dialog
        // itself decides how it is dismissed.
        dialog.continueListener = new BaseClickListener() {
            @Override
            public void onSingleClick(View view) {
                startExperience();
            }
        };
        return dialog;
    }

    /**
     * 获取上划的最大距离
     * @return 最大距离
     */
    public abstract int getCountdownMax();

    /**
     * 页面信息填充之后，重新刷新页面UI
     * @param pageInfo 页面信息
     */
    @Override
    public void bindPageInfo(ExperienceAdvertPageInfo pageInfo) {
        // experienceCallback is optional and is updated only when it is present.
        if (experienceCallback != null) {
            experienceCallback.update(pageInfo, getAdvertInfo().getRewardInfo());
        }
        // A value of 1 shows the gesture hint and leaves the pulse to start later
        // (RewardStartClickListener starts it). Any other value starts the pulse right away.
        if (pageInfo.getBtnTipsShow() == 1) {
            gestureImage.setVisibility(View.VISIBLE);
        } else {
            startPulse();
        }
        String logoUrl = pageInfo.getSponsorLogo();
        ImageLoaders.getImageLoader().loadImage(this, logoUrl, iconImage);
        // A scroll position of 0 means the header transition has not run, so the bare name is
        // shown. Otherwise the bracketed header form is kept.
        if (scrollView.getScrollY() == 0) {
            appNameText.setText(pageInfo.getAdName());
        } else {
            appNameText.setText("【" + pageInfo.getAdName() + "】的语音红包");
        }
        introText.setText(pageInfo.getAdIntroduce());
        // The close button's countdown length comes from the page info. showExitDialog waits for
        // it to finish.
        closeImage.startCountDown(pageInfo.getDelaySeconds(), true, false, "");
        downloadButton.setText(pageInfo.getButton().replace("${rewardName}", getAdvertInfo().getRewardInfo()));
        // In the guide title the reward name is coloured yellow by wrapping it in an HTML font tag
        // before Html.fromHtml parses it.
        stepTitleText.setText(Html.fromHtml(
                pageInfo.getGuideTip().replace("${rewardName}", "<font color='#FFE034'>" + getAdvertInfo().getRewardInfo() + "</font>")
        ));
        // The loop is bounded by both lists, so a shorter guide list leaves the extra step titles
        // unchanged.
        for (int i = 0; i < stepTextViews.size() && i < pageInfo.getGuideList().size(); i++) {
            stepTextViews.get(i).setText(pageInfo.getGuideList().get(i).getTitle());
        }

        // Old tags are removed first, so binding page info again does not duplicate them.
        tagLayout.removeAllViews();
        List<String> advertTags = pageInfo.getAdvertTags();
        for (String advertTag : advertTags) {
            View viewTag = getLayoutInflater().inflate(R.layout.xlx_voice_item_landing_multiple_reward_tag, tagLayout, false);
            TextView textView = (TextView) viewTag.findViewById(R.id.xlx_voice_tv_tag_name);
            textView.setText(advertTag);
            tagLayout.addView(viewTag);
        }

        // currentStep is reapplied so the step description and name use the new page info.
        setStep(currentStep);
    }

    @Override
    public void onTimeOut(int delaySeconds) {
        super.onTimeOut(delaySeconds);
        // A timeout marks two steps done and closes the close-confirmation dialog.
        setStep(2);
        getCloseDialog().dismiss();
    }

    @Override
    public void onCheckResult(ExperienceCheckResult checkResult) {
        super.onCheckResult(checkResult);
        // 根据检测结果更新第二步的文案
        ExperienceAdvertPageInfo advertInfo = mExperienceAdvertInfo;
        if (advertInfo != null && checkResult != null) {
            // The guide list must have at least two entries here, because index 1 is read without
            // a size check.
            ExperienceAdvertPageInfo.GuideListDTO step2 = advertInfo.getGuideList().get(1);
            String content = step2.getContent();
            // "继续" is inserted after the first item marker ("2." or "、"), then the first "<n>秒" is
            // replaced with the seconds still needed. For example, "2.体验30秒" with 12 needed
            // becomes "2.继续体验12秒".
            content = content.replaceFirst("(\\d+\\.|、)", "$1继续");
            content = content.replaceFirst("\\d+秒", (checkResult.getNeedSecond() + "秒"));
            CharSequence step2Content = transformText(content, step2.getGuideTip());
            stepDescText.setText(step2Content);
        }
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        // An error returns the page to one completed step.
        setStep(1);
    }

    /**
     * 设置当前阶段
     * @param step 当前阶段
     */
    public void setStep(int step) {
        // step counts completed steps: boxes with index below step are checked and their titles
        // turn yellow; the others are unchecked and white.
        currentStep = step;
        // stepCheckables and stepTextViews must be the same length; bindViews gives each of them
        // three entries.
        for (int j = 0; j < stepCheckables.size(); j++) {
            ((Checkable) stepCheckables.get(j)).setChecked(step > j);
            if (step > j) {
                // 完成的步骤
                stepTextViews.get(j).setTextColor(Color.parseColor("#FFE034"));
            } else {
                stepTextViews.get(j).setTextColor(Color.parseColor("#FFFFFF"));
            }
        }

        // 当前展示的步骤下标，最大为 2
        int i = Math.min(2, step);
        // Step 3 (all done) still shows the third guide entry. The text is skipped if page info is
        // not loaded yet or has too few entries.
        ExperienceAdvertPageInfo pageInfo = getPageInfo();
        if (pageInfo != null && i < pageInfo.getGuideList().size()) {
            ExperienceAdvertPageInfo.GuideListDTO stepInfo = pageInfo.getGuideList().get(i);
            stepDescText.setText(transformText(stepInfo.getContent(), stepInfo.getGuideTip()));
            stepNameText.setText(stepInfo.getStepName());
        }
        // stepTipsResIds has three entries, so i in 0..2 always finds a background. A negative
        // step would fail here.
        stepTipsLayout.setBackgroundResource(stepTipsResIds.get(i));
        ConstraintSet set = new ConstraintSet();
        set.clone(stepLayout);
        // START and END are cleared first because the cloned set keeps earlier connections, which
        // would otherwise pile up across calls.
        set.clear(R.id.xlx_voice_layout_step_tips, ConstraintSet.START);
        set.clear(R.id.xlx_voice_layout_step_tips, ConstraintSet.END);
        // The tips box is placed as follows: i=0 pins its start to the first checkbox, i=1 spans
        // from the first to the third checkbox, and i=2 pins its end to the third checkbox.
        if (i == 0 || i == 1) {
            set.connect(R.id.xlx_voice_layout_step_tips, ConstraintSet.START, R.id.xlx_voice_cb_step1, ConstraintSet.START);
        }
        if (i == 1 || i == 2) {
            set.connect(R.id.xlx_voice_layout_step_tips, ConstraintSet.END, R.id.xlx_voice_cb_step3, ConstraintSet.END);
        }
        set.clear(R.id.xlx_voice_iv_step_tips, ConstraintSet.START);
        set.clear(R.id.xlx_voice_iv_step_tips, ConstraintSet.END);
        // The pointer image sits 6dp after the tips box's end for the first two steps and 6dp
        // before its start for the last.
        if (i == 0 || i == 1) {
            set.connect(R.id.xlx_voice_iv_step_tips, ConstraintSet.START, R.id.xlx_voice_layout_step_tips, ConstraintSet.END, getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_6));
        } else {
            set.connect(R.id.xlx_voice_iv_step_tips, ConstraintSet.END, R.id.xlx_voice_layout_step_tips, ConstraintSet.START, getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_6));
        }
        set.applyTo(stepLayout);

    }

    @Override
    public void onDownloadReset() {
        super.onDownloadReset();
        // This undoes the paused look set by onDownloadPaused.
        pauseImage.setVisibility(View.GONE);
        progressView.setAlpha(1f);
    }

    /**
     * 绑定页面对象
     */
    public void bindViews() {
        tagLayout = (ViewGroup) findViewById(R.id.xlx_voice_layout_tag);
        appNameText = (TextView) findViewById(R.id.xlx_voice_tv_app_name);
        introText = (TextView) findViewById(R.id.xlx_voice_tv_app_introduce);
        stepTitleText = (TextView) findViewById(R.id.xlx_voice_tv_step_title);
        ImageView stepTipsImage = (ImageView) findViewById(R.id.xlx_voice_iv_step_tips);
        rewardView = (XlxVoiceRewardView) findViewById(R.id.xlx_voice_reward_view);
        closeImage = (CountDownCloseImg) findViewById(R.id.xlx_voice_icon_back);
        scrollView = (ViewGroup) findViewById(R.id.xlx_voice_scroll_view);
        iconImage = (XzVoiceRoundImageView) findViewById(R.id.xlx_voice_iv_icon);
        pauseImage = (ImageView) findViewById(R.id.xlx_voice_iv_pause);
        stepTextViews = Arrays.asList(
                (TextView) findViewById(R.id.xlx_voice_tv_step1),
                (TextView) findViewById(R.id.xlx_voice_tv_step2),
                (TextView) findViewById(R.id.xlx_voice_tv_step3)
        );
        progressView = (CircularProgressView) findViewById(R.id.xlx_voice_progress);
        CheckedTextView firstStepCheck = (CheckedTextView) findViewById(R.id.xlx_voice_cb_step1);
        stepCheckables = Arrays.asList(
                firstStepCheck,
                (CheckBox) findViewById(R.id.xlx_voice_cb_step2),
                (CheckBox) findViewById(R.id.xlx_voice_cb_step3)
        );
        stepLayout = (ConstraintLayout) findViewById(R.id.xlx_voice_layout_step);
        stepTipsLayout = (ViewGroup) findViewById(R.id.xlx_voice_layout_step_tips);
        stepNameText = (TextView) findViewById(R.id.xlx_voice_tv_step_name);
        stepDescText = (TextView) findViewById(R.id.xlx_voice_tv_step_desc);
        downloadButton = (TextView) findViewById(R.id.xlx_voice_download_button);
        glitterImage = (XlxVoiceGlitterImage) findViewById(R.id.xlx_voice_iv_next);
        gestureImage = (ImageView) findViewById(R.id.xlx_voice_iv_gesture);
        // The gesture animation starts as soon as the views are bound; bindPageInfo and
        // showGlitterAndHint decide whether it is visible.
        GestureAnimator.playGesture(gestureImage);
        // Tapping the first step's checkbox triggers the inherited step action.
        firstStepCheck.setOnClickListener(new BaseClickListener() {
            @Override
            public void onSingleClick(View view) {
                performStepAction(true);
            }
        });
    }

    public void startPulse() {
        // The null check means only one pulse is created, so repeated calls are harmless. The
        // pulse scales the button between 0.95 and 1.05 every 800 ms, back and forth, until
        // onDestroy cancels it.
        if (pulseAnimator == null) {
            pulseAnimator = ValueAnimator.ofFloat(0.95f, 1.05f);
            pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    downloadButton.setScaleX(value);
                    downloadButton.setScaleY(value);
                }
            });
            pulseAnimator.setRepeatCount(-1);
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
            pulseAnimator.setDuration(800);
            pulseAnimator.start();
        }
    }

    public void initPage() {
        showAdName();
        // The work is posted so it runs after layout, when the widths used by updateTransition are
        // measured. The page then jumps straight to the fully scrolled state without animation.
        stepLayout.post(new Runnable() {
            @Override
            public void run() {
                scrollTo(getCountdownMax());
                updateTransition(1f);
            }
        });
        // Only currentStep is set here; bindPageInfo applies it later through setStep. Finished
        // gives 3 (all boxes checked) and a launch intent gives 1. Otherwise a finished download
        // only fills the progress ring.
        if (mExperienceFinished) {
            currentStep = 3;
        } else if (mTaskCallback.hasLaunchIntent()) {
            currentStep = 1;
        } else {
            if (mTaskCallback.isDownloadComplete()) {
                progressView.setProgress(100);
            }
        }
    }

    public void startProgressAnimation() {
        showAdName();
        int max = getCountdownMax();
        // The animation runs from 0 to the maximum over 800 ms and each frame scrolls to the
        // value. With a maximum of 400, the frame at 200 uses fraction 0.5.
        progressAnimator = ValueAnimator.ofInt(0, max);
        progressAnimator.setDuration(800);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                scrollTo(value);
                updateTransition(value * 1f / max);
            }
        });
        progressAnimator.start();
    }

    public void showGlitterAndHint() {
        // The glitter fades in over 800 ms. Only after that does the gesture hint fade in, and
        // only when page info is loaded with btnTipsShow set to 1.
        glitterImage.animate().alpha(1).setDuration(800).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ExperienceAdvertPageInfo pageInfo = getPageInfo();
                if (pageInfo != null && pageInfo.getBtnTipsShow() == 1) {
                    gestureImage.animate().alpha(1).setDuration(800).start();
                }
            }
        }).start();
    }
}
