package com.meltara.speech.dialog;

import android.view.View;

/**
 * The mic permission dialog's cancel button.
 */
public class MicPermissionCancelListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
