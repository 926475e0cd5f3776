package com.meltara.speech.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * Asks the user for the microphone when it was refused.
 */
public class MicPermissionDialog extends Dialog {
    public TextView titleView;
    public TextView tipView;
    public TextView btnView;
    public TextView cancelView;
    public MicPermissionConfirmListener confirmListener;
    public MicPermissionCancelListener cancelListener;

    public MicPermissionDialog(Activity activity) {
        super(activity);
    }
}
