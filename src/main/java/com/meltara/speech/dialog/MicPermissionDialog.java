/*
 * Builds its whole view in the constructor, so the four text views can be filled as soon as the
 * dialog exists. Each button dismisses first, then forwards its click to whichever listener is set
 * at that moment, if any.
 */
package com.meltara.speech.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

/**
 * Asks the user for the microphone when it was refused: the button goes to confirmListener, the
 * cancel text to cancelListener, and either closes the dialog.
 */
public class MicPermissionDialog extends Dialog {
    public TextView titleView;
    public TextView tipView;
    public TextView btnView;
    public TextView cancelView;
    /**
     * The caller sets both listeners after construction; a listener left null makes its button
     * only close the dialog.
     */
    public MicPermissionConfirmListener confirmListener;
    public MicPermissionCancelListener cancelListener;

    public MicPermissionDialog(Activity activity) {
        super(activity);
        // This must come before setContentView, because Android rejects a window feature requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xlx_voice_dialog_mic_permission);
        titleView = findViewById(R.id.xlx_voice_mic_title);
        tipView = findViewById(R.id.xlx_voice_mic_tip);
        btnView = findViewById(R.id.xlx_voice_mic_btn);
        cancelView = findViewById(R.id.xlx_voice_mic_cancel);
        btnView.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
    }
}
