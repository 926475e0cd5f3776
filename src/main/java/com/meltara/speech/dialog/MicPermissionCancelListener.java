package com.meltara.speech.dialog;

import android.view.View;

/**
 * The mic permission dialog's cancel button: the dialog closes and the page stays as it was.
 */
public class MicPermissionCancelListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
