/*
 * Chooses its form in onCreate, which runs when the dialog is first shown, so continueListener and
 * quitListener must be set before then. The reward line's prefix depends on whether
 * continueListener is null. bindButton hides each button whose listener is null, so a dialog
 * without continueListener shows only quit, or no button at all if quitListener is null too.
 */
package com.meltara.speech.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.support.BaseClickListener;
import com.meltara.speech.support.ImageLoaders;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.RewardInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * The multi-reward pages' dialog: with a continueListener it is the exit confirm (continue or
 * quit); without one it is the reward popup, holding the reward (detail) or the ad (adInfo).
 */
public class RewardDialog extends Dialog {
    public BaseClickListener continueListener;
    public View.OnClickListener quitListener;
    public RewardInfo detail;
    public SingleAdDetailResult adInfo;
    public final String adName;
    public final String iconUrl;
    public final String rewardInfo;

    public RewardDialog(Activity activity, String adName, String iconUrl, String rewardInfo) {
        super(activity);
        this.adName = adName;
        this.iconUrl = iconUrl;
        this.rewardInfo = rewardInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, the only order in which Android accepts a window
        // feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xlx_voice_dialog_reward);
        ImageLoaders.getImageLoader().loadImage(getContext(), iconUrl, (ImageView) findViewById(R.id.xlx_voice_dialog_icon));
        ((TextView) findViewById(R.id.xlx_voice_dialog_name)).setText(adName);
        ((TextView) findViewById(R.id.xlx_voice_dialog_reward)).setText(
                (continueListener == null ? "恭喜获得 " : "继续体验即可获得 ") + rewardInfo);
        bindButton(R.id.xlx_voice_dialog_continue, continueListener);
        bindButton(R.id.xlx_voice_dialog_quit, quitListener);
    }

    /**
     * A bound button dismisses the dialog before its listener runs, so a listener that opens
     * another page or dialog does so with this one already closed.
     */
    private void bindButton(int id, View.OnClickListener listener) {
        View button = findViewById(id);
        if (listener == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setOnClickListener(v -> {
                dismiss();
                listener.onClick(v);
            });
        }
    }
}
