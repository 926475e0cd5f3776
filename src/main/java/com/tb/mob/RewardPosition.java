package com.tb.mob;

import android.app.Activity;

import com.tb.tb_lib.ad.AdLoader;

/**
 * A reward video loader. Outside express mode the listener gets it through onRewardVideoCached and
 * plays it when it likes.
 */
public interface RewardPosition extends AdLoader {
    void playRewardVideo(Activity activity);
}
