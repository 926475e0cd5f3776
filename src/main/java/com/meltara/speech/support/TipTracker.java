package com.meltara.speech.support;

import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Shows the ad's tip for a reading state, such as "tip_waiting" or "tip_failed".
 */
public class TipTracker {
    /** A key the ad has no text for leaves the tip as it is. */
    public static void showTip(TextView view, SingleAdDetailResult detail, String key) {
        String tip = detail == null || detail.tipTexts == null ? null : detail.tipTexts.get(key);
        if (tip != null) {
            view.setText(tip);
        }
    }
}
