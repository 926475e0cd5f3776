/*
 * Declares the voice ad server's calls as Retrofit Calls; none runs until enqueued or executed,
 * and each path is resolved against the base URL of the Retrofit that creates the service.
 */
package com.meltara.speech.service;

import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertResult;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.RewardInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.bean.resp.UserInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The voice ad server; each call posts its JSON body to the path of its own name.
 */
public interface VoiceApi {
    @POST("getSingleAdDetail")
    Call<HttpResponse<SingleAdDetailResult>> getSingleAdDetail(@Body ParamsBuilder body);

    /**
     * OverPageRequest posts just the logId here.
     */
    @POST("getOverPage")
    Call<HttpResponse<OverPageResult>> getOverPage(@Body ParamsBuilder body);

    /**
     * Typed Object because the data can be an object with audioUrl or a question ad's answerList;
     * MallPresenter reads either from a Gson tree of it.
     */
    @POST("verifyVoice")
    Call<HttpResponse<Object>> verifyVoice(@Body ParamsBuilder body);

    @POST("queryStrategyConfig")
    Call<HttpResponse<PageConfig>> queryStrategyConfig(@Body ParamsBuilder body);

    @POST("getPageConfig")
    Call<HttpResponse<PageConfig>> getPageConfig(@Body ParamsBuilder body);

    @POST("queryRetryInstallConfig")
    Call<HttpResponse<RetryInstallResult>> queryRetryInstallConfig(@Body ParamsBuilder body);

    /**
     * A null answer and its newcomer flag pick how the mall page's chain starts.
     */
    @POST("getUserInfo")
    Call<HttpResponse<UserInfo>> getUserInfo(@Body ParamsBuilder body);

    @POST("queryDropConfirm")
    Call<HttpResponse<Boolean>> queryDropConfirm(@Body ParamsBuilder body);

    @POST("reserveProceed")
    Call<HttpResponse<Object>> reserveProceed(@Body ParamsBuilder body);

    @POST("screenOn")
    Call<HttpResponse<Object>> screenOn(@Body ParamsBuilder body);

    @POST("screenOff")
    Call<HttpResponse<Object>> screenOff(@Body ParamsBuilder body);

    @POST("reportDownload")
    Call<HttpResponse<Object>> reportDownload(@Body ParamsBuilder body);

    @POST("reportInstallStart")
    Call<HttpResponse<Object>> reportInstallStart(@Body ParamsBuilder body);

    @POST("reportLandingInstall")
    Call<HttpResponse<Object>> reportLandingInstall(@Body ParamsBuilder body);

    @POST("reportAlreadyInstall")
    Call<HttpResponse<Object>> reportAlreadyInstall(@Body ParamsBuilder body);

    @POST("reportAppInfo")
    Call<HttpResponse<Object>> reportAppInfo(@Body ParamsBuilder body);

    @POST("getLandingSuccess")
    Call<HttpResponse<LandingSuccess>> getLandingSuccess(@Body ParamsBuilder body);

    @POST("reportPermission")
    Call<HttpResponse<Object>> reportPermission(@Body ParamsBuilder body);

    @POST("reportAdLog")
    Call<HttpResponse<Object>> reportAdLog(@Body ParamsBuilder body);

    @POST("reportVideoError")
    Call<HttpResponse<Object>> reportVideoError(@Body ParamsBuilder body);

    /**
     * Session fetches the page's texts and finished flag here once in onCreate, with tagId and
     * adId as body.
     */
    @POST("getExperienceAdvert")
    Call<HttpResponse<ExperienceAdvertResult>> getExperienceAdvert(@Body ParamsBuilder body);

    /**
     * Session posts this when the app is installed; the answer's needSecond is how many seconds
     * the time-out task waits before getReward.
     */
    @POST("startExperience")
    Call<HttpResponse<ExperienceCheckResult>> startExperience(@Body ParamsBuilder body);

    /**
     * Asked on the return to the page after launching the app; a positive needSecond goes to
     * onCheckResult, otherwise Session asks for the reward at once.
     */
    @POST("checkExperience")
    Call<HttpResponse<ExperienceCheckResult>> checkExperience(@Body ParamsBuilder body);

    /**
     * Session calls this when the time runs out; success marks the experience finished and passes
     * the RewardInfo to onReward.
     */
    @POST("getReward")
    Call<HttpResponse<RewardInfo>> getReward(@Body ParamsBuilder body);

    @POST("queryNextAd")
    Call<HttpResponse<Boolean>> queryNextAd(@Body ParamsBuilder body);
}
