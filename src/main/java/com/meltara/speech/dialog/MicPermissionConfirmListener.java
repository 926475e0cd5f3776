package com.meltara.speech.dialog;

import android.app.Activity;
import android.view.View;

/**
 * The mic permission dialog's confirm button.
 */
public class MicPermissionConfirmListener implements View.OnClickListener {
    public final Activity activity;

    public MicPermissionConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
