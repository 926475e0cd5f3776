package com.meltara.speech.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.meltara.speech.support.BaseClickListener;

/**
 * The multi-reward pages' dialog: the exit confirm, and the reward popup.
 */
public class RewardDialog extends Dialog {
    public BaseClickListener continueListener;
    public Object detail;
    public Object adInfo;

    public RewardDialog(Activity activity, String adName, String iconUrl, String rewardInfo) {
        super(activity);
    }
}
