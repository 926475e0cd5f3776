/*
 * Carries the inputs of one ad load request: slot id, user id, size, orientation, timeout, retry
 * and fetch counts, mute and express flags, the views that receive the ad, and a separate listener
 * slot for each ad format. The caller fills it through setters and the loading code reads it back.
 * Values are stored as given, with no range or consistency checks.
 */
package com.tb.tb_lib.model;

import android.view.View;
import android.view.ViewGroup;

import com.tb.mob.TbManager;

import java.util.List;

public class LoadConfig {
    /**
     * The fields are package-private, so other classes in com.tb.tb_lib.model can read and write
     * them directly, bypassing the accessors.
     */
    int maxRetry;
    /**
     * repeatCount is the only field with a non-default start value: 2. The other numbers start at
     * 0, the flags at false, and the references at null.
     */
    int repeatCount = 2;
    boolean muted;
    int timeout;
    TbManager.Orientation orientation;
    int adWidth;
    int adHeight;
    /**
     * This container and adView are held as plain references, so the config keeps those views
     * reachable for as long as it lives.
     */
    ViewGroup expressContainer;
    int fetchCount;
    String userId;
    String codeId;
    boolean expressMode;
    View adView;
    /**
     * The setter stores the caller's list itself, so later changes the caller makes to that list
     * show through getFlags.
     */
    List<Boolean> flags;
    /**
     * There are seven listener fields, one per ad format, and setting one leaves the others
     * unchanged.
     */
    TbManager.IBannerLoadListener bannerListener;
    TbManager.IDrawFeedLoadListener drawFeedListener;
    TbManager.ISplashLoadListener splashListener;
    TbManager.INativeLoadListener nativeListener;
    TbManager.IRewardVideoLoadListener rewardVideoListener;
    TbManager.IFeedLoadListener feedListener;
    TbManager.IInteractionLoadListener interactionListener;

    public TbManager.IBannerLoadListener getBannerListener() {
        return bannerListener;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setExpressContainer(ViewGroup expressContainer) {
        this.expressContainer = expressContainer;
    }

    public void setBannerListener(TbManager.IBannerLoadListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setDrawFeedListener(TbManager.IDrawFeedLoadListener drawFeedListener) {
        this.drawFeedListener = drawFeedListener;
    }

    public void setFeedListener(TbManager.IFeedLoadListener feedListener) {
        this.feedListener = feedListener;
    }

    public void setInteractionListener(TbManager.IInteractionLoadListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setNativeListener(TbManager.INativeLoadListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    public void setRewardVideoListener(TbManager.IRewardVideoLoadListener rewardVideoListener) {
        this.rewardVideoListener = rewardVideoListener;
    }

    public void setSplashListener(TbManager.ISplashLoadListener splashListener) {
        this.splashListener = splashListener;
    }

    public void setOrientation(TbManager.Orientation orientation) {
        this.orientation = orientation;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setFlags(List<Boolean> flags) {
        this.flags = flags;
    }

    public void setExpressMode(boolean expressMode) {
        this.expressMode = expressMode;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public void setPlacementTag(String placementTag) {

    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public void setSubTag(String subTag) {

    }

    public TbManager.IDrawFeedLoadListener getDrawFeedListener() {
        return drawFeedListener;
    }

    public void setRepeatCount(int repeatTimes) {
        // The repeatTimes argument overwrites the default of 2.
        this.repeatCount = repeatTimes;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setReserved(int reserved) {

    }

    public TbManager.IFeedLoadListener getFeedListener() {
        return feedListener;
    }

    public void setFetchCount(int fetchCount) {
        this.fetchCount = fetchCount;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public TbManager.IInteractionLoadListener getInteractionListener() {
        return interactionListener;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public TbManager.INativeLoadListener getNativeListener() {
        return nativeListener;
    }

    public TbManager.Orientation getOrientation() {
        return orientation;
    }

    public TbManager.IRewardVideoLoadListener getRewardVideoListener() {
        return rewardVideoListener;
    }

    public View getAdView() {
        return adView;
    }

    public TbManager.ISplashLoadListener getSplashListener() {
        return splashListener;
    }

    public String getUserId() {
        return userId;
    }

    public ViewGroup getExpressContainer() {
        return expressContainer;
    }

    public int getFetchCount() {
        return fetchCount;
    }

    public int getTimeout() {
        return timeout;
    }

    public List<Boolean> getFlags() {
        return flags;
    }

    public boolean isExpressMode() {
        return expressMode;
    }

    public boolean isMuted() {
        return muted;
    }
}
