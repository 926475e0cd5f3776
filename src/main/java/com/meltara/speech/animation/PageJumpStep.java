/*
 * Moves the user to the next page of an ad flow and finishes the current activity. Below two shown
 * pages it opens a reading or introduce page through startPage. At two or more it requests the
 * reward and picks a landing page from the ad detail and page config, falling back to the clock
 * landing page on any Throwable. The callback is never called, so no later step of the chain is
 * started from here.
 */
package com.meltara.speech.animation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltara.speech.landing.BasePageActivity;
import com.meltara.speech.landing.VoicePage;
import com.meltara.speech.step.BaseStep;
import com.meltara.speech.step.Step;
import com.meltara.speech.support.RewardVerifier;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWindowLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoicePictureFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceQuestionFullIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoHalfActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceQuestionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import java.util.List;

public class PageJumpStep extends BaseStep
{
    public VoicePage pageInfo;
    
    public Activity activity;
    public SingleAdDetailResult detail;
    
    @Override
    public void start(Step.Callback callback)
    {
        // Counts 0 and 1 open the reading and introduce pages; from 2 on, the flow moves to a
        // landing page.
        if (((BasePageActivity) pageInfo).getPageCount() >= 2)
        {
            // The reading pages are done: the server says whether they earned the reward.
            RewardVerifier.requestReward(detail.adId, detail.rewardCount);
            // Read before the try so the fallback in the catch can pass the same data.
            OverPageResult overPageData = ((BasePageActivity) pageInfo).overPage;
            // Branches are tried in order and the first match wins: web landing config, app info
            // shown in the SDK, advertType "3", mode 1, then the mode switch. An ad with
            // advertType "3" and mode 1 therefore gets a multiple-reward page, not the clock page.
            try
            {
                // 调用到最末端页面(落地页)处理业务上的页面跳转
                boolean hasAppInfo = detail.advertAppInfo.hasAdvertAppInfo;
                boolean showsAppInfoInSdk = TextUtils.equals(detail.advertAppInfo.adAppInfoShowType, "sdk");
                boolean hasClock = detail.mode == 1;
                PageConfig pageConfig = ((BasePageActivity) pageInfo).pageConfig;
                // Only a config value of exactly 1 chooses the web page; a null config falls
                // through to the checks on the detail.
                if (pageConfig != null && pageConfig.useWebLanding == 1)
                {
                    String path = "https://landing.example?sdk=1&versionCode=" + 20220301;
                    SpeechWebLocationActivity.start(activity, path + "#", detail, overPageData.getRawData(), true);
                }
                else if (hasAppInfo && showsAppInfoInSdk)
                {
                    SpeechVoiceAppInfoActivity.start(activity, detail, false);
                    // Returns before the shared finish, so the current activity stays open under
                    // the app info page.
                    return;
                }
                else if (TextUtils.equals(detail.advertType, "3"))
                { // 多奖类型的落地页
                    // A readingNoReward of 1 opens the single-reward page with only the detail;
                    // any other value opens the landing page, which also gets the over-page data.
                    if (detail.readingNoReward == 1)
                    {
                        Intent intent = new Intent(activity, SpeechVoiceMultipleRewardSingleActivity.class);
                        intent.putExtra("data", detail);
                        activity.startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(activity, SpeechVoiceMultipleRewardLandingActivity.class);
                        intent.putExtra("data", detail);
                        intent.putExtra("OVER_PAGE_DATA", overPageData);
                        activity.startActivity(intent);
                    }
                }
                else if (hasClock)
                {
                    // 打卡领福利的样式
                    Intent intent = new Intent(activity, SpeechVoiceClockLandingActivity.class);
                    // Key names differ per page: here "data" holds the over-page data, as on the
                    // popup page, while the fuzzy and multiple-reward pages use it for the detail.
                    intent.putExtra("ad_detail", detail);
                    intent.putExtra("data", overPageData);
                    activity.startActivity(intent);
                    
                }
                else
                {
                    // 默认
                    switch (detail.mode)
                    {
                        // Mode 1 never reaches this switch, because the clock branch takes it.
                        case 6:
                        {
                            Intent intent = new Intent(activity, SpeechVoiceFuzzyLandingActivity.class);
                            intent.putExtra("data", detail);
                            intent.putExtra("over_page_data", overPageData);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.xlx_voice_slide_in_right, R.anim.xlx_voice_slide_out_left);
                            break;
                        }
                        case 7:
                        {
                            // 弹窗模式
                            String posterBg = "";
                            // The popup gets the first packet image as its poster, or an empty
                            // string when the list is empty.
                            List<String> posterBgList = detail.packetImgList;
                            if (posterBgList.size() > 0)
                            {
                                posterBg = posterBgList.get(0);
                            }
                            // This branch finishes the current activity before starting the popup
                            // and then returns, so the shared finish does not run a second time.
                            activity.finish();
                            Intent intent = new Intent(activity, SpeechVoicePopupWindowLandingActivity.class);
                            intent.putExtra("data", overPageData);
                            intent.putExtra("single_detail", detail);
                            intent.putExtra("poster_bg", posterBg);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            return;
                        }
                        // Any mode other than 1, 6 and 7 opens the same web landing page as the
                        // config branch.
                        default:
                            // 进入webview页面
                            String path = "https://landing.example?sdk=1&versionCode=" + 20220301;
                            SpeechWebLocationActivity.start(activity, path + "#", detail, overPageData.getRawData(), true);
                            break;
                    }
                }
                // Reached by the web, multiple-reward, clock, fuzzy and default branches; the app
                // info and popup branches return first.
                activity.finish();
            }
            catch (Throwable e)
            {
                // 异常情况强制进入打卡领福利的落地页
                Intent intent = new Intent(activity, SpeechVoiceClockLandingActivity.class);
                intent.putExtra("ad_detail", detail);
                intent.putExtra("data", overPageData);
                activity.startActivity(intent);
                activity.finish();
            }
        }
        else
        {
            // Passes the current count; startPage adds one for the page it opens.
            startPage(activity, detail, ((BasePageActivity) pageInfo).pageConfig, ((BasePageActivity) pageInfo).retryInstall, ((BasePageActivity) pageInfo).overPage, ((BasePageActivity) pageInfo).getPageCount());
            // Set between startActivity and finish, where overridePendingTransition applies to
            // this switch.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            activity.finish();
        }
    }
    
    /**
     * Opens the page that follows pageCount shown pages. With readFirst 1 the order is reading
     * page then introduce page; with any other readFirst it is introduce page then reading page.
     * For example, readFirst 0 with pageCount 1 gives the reading page, and readFirst 1 with
     * pageCount 1 gives the introduce page.
     */
    public static void startPage(Context context, SingleAdDetailResult detail, PageConfig config, RetryInstallResult retryInstall, OverPageResult overPage, int pageCount)
    {
        // 如果广告是先看介绍模式，并且还在第一页，或者非先看介绍模式，并且非第一页
        Class<? extends Activity> pageClass;
        // True when exactly one of readFirst == 1 and pageCount != 0 holds.
        if ((detail.readFirst == 1 && pageCount == 0) || (detail.readFirst != 1 && pageCount != 0))
        {
            // sloganType 2 and 3 share the question page and 4 opens the open page; any other
            // value gets the slogan reading page.
            switch (detail.sloganType)
            {
                case 2:
                case 3:
                    //问答题
                    pageClass = SpeechVoiceQuestionActivity.class;
                    break;
                case 4:
                    pageClass = SpeechVoiceOpenActivity.class;
                    break;
                default:
                    pageClass = SpeechVoiceSloganReadActivity.class;
                    break;
            }
        }
        else
        {
            //介绍页
            pageClass = pickActivityClass(detail);
        }
        Intent intent = new Intent(context, pageClass);
        // The opened page receives the count including itself, so 0 becomes 1 and 1 becomes 2.
        intent.putExtra("EXTRA_PAGE_COUNT", pageCount + 1);
        intent.putExtra("data", detail);
        intent.putExtra("EXTRA_PAGE_CONFIG", config);
        intent.putExtra("EXTRA_OVER_PAGE", overPage);
        intent.putExtra("EXTRA_RETRY_INSTALL", retryInstall);
        context.startActivity(intent);
    }
    
    /**
     * Chooses the introduce page: showType 2 and 3 decide by media first, then sloganType, and
     * introduceFullScreen picks the full-screen form or not.
     */
    public static Class<? extends Activity> pickActivityClass(SingleAdDetailResult detail)
    {
        if (detail.showType == 2)
        { //视频
            // For video, only an introduce showType of 1 gives the full-screen page; any other
            // value gives the half page.
            if (detail.advertVideoIntroduce.getShowType() == 1)
            {
                //视频全屏
                return SpeechVoiceVideoFullActivity.class;
            }
            else
            {
                //视频非全屏
                return SpeechVoiceVideoHalfActivity.class;
            }
        }
        else if (detail.showType == 3)
        { //图片
            return SpeechVoicePictureFullActivity.class;
        }
        else if (detail.sloganType == 2 || detail.sloganType == 3)
        {
            if (detail.introduceFullScreen)
            {
                //题目全屏
                return SpeechVoiceQuestionFullIntroduceActivity.class;
            }
            else
            {
                //题目非全屏
                return SpeechVoiceSloganIntroduceActivity.class;
            }
        }
        else
        {
            //口号（默认）
            if (detail.introduceFullScreen)
            {
                //口号全屏
                return SpeechVoiceSoundFullActivity.class;
            }
            else
            {
                //口号非全屏
                return SpeechVoiceSloganIntroduceActivity.class;
            }
        }
    }
    
    public PageJumpStep(Activity activity, VoicePage pageInfo, SingleAdDetailResult detail)
    {
        this.activity = activity;
        this.detail = detail;
        this.pageInfo = pageInfo;
    }
}
