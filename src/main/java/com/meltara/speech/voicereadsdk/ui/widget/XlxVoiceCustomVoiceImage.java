/*
 * Builds its own layout in code: an icon, a hidden animation image and a hint text, stacked in a
 * FrameLayout that fills the view. onTouchEvent turns a press into onRecordStart, and the release
 * or cancel into onRecordFinish or onRecordCancel. Each event goes to every entry of
 * recordListeners and then to recordListener. isRecording links the two halves, so an up or cancel
 * with no accepted down sends nothing. resetState and showSuccess set the idle and done looks, and
 * turn touch back on or off.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.support.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The press-and-hold record button of the reading pages: pressing starts a recording, lifting the
 * finger finishes it and a cancelled touch cancels it. Without the microphone it asks for
 * RECORD_AUDIO (request code 1) and, once refused, shows the listener's mic permission dialog. In
 * the open-red-packet model nothing is recorded, so no microphone is needed.
 */
public class XlxVoiceCustomVoiceImage extends FrameLayout {
    public final Context context;
    /**
     * listeners() sends each event to these before the single recordListener.
     */
    public final List<OnRecordListener> recordListeners = new ArrayList<>();
    public OnRecordListener recordListener;
    public FrameLayout voiceImageLayout;
    public TextView recordHintView;
    public ImageView recordIconView;
    public ImageView animationImageView;
    public boolean isRecording;
    /**
     * In this mode the hint stays "开" and a press skips the microphone check.
     */
    public boolean openPackageModel;
    /**
     * Set by the first system request. Later presses without the microphone then go to the
     * listener's dialog, but only when that listener is a RecordListener.
     */
    public boolean permissionAsked;

    public XlxVoiceCustomVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        voiceImageLayout = new FrameLayout(context);
        recordIconView = new ImageView(context);
        recordHintView = new TextView(context);
        recordHintView.setText("按住朗读");
        recordHintView.setTextColor(Color.WHITE);
        animationImageView = new ImageView(context);
        animationImageView.setVisibility(View.INVISIBLE);
        voiceImageLayout.addView(recordIconView);
        voiceImageLayout.addView(animationImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        voiceImageLayout.addView(recordHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(voiceImageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Takes a RecordListener too, which also hears that the microphone was refused. */
    public void setRecordListener(OnRecordListener listener) {
        recordListener = listener;
    }

    public void setOpenPackageModel(boolean openPackageModel) {
        this.openPackageModel = openPackageModel;
        recordHintView.setText(openPackageModel ? "开" : "按住朗读");
    }

    public View getVoiceImageLayout() {
        return voiceImageLayout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button, for example after showSuccess, returns false, so the press is not
        // taken and nothing is recorded.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for the down means this view gets no later events of that
                // gesture, so no finish or cancel follows a permission request.
                if (!openPackageModel && !PermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    askMicrophone();
                    return false;
                }
                isRecording = true;
                setPressed(true);
                recordHintView.setText(openPackageModel ? "开" : "松开结束");
                for (OnRecordListener l : listeners()) {
                    l.onRecordStart();
                }
                // Taking the down is what makes the matching up or cancel reach this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isRecording) {
                    isRecording = false;
                    setPressed(false);
                    // A lift of the finger finishes the recording; a cancel, for example when a
                    // parent takes over the gesture, cancels it.
                    boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
                    for (OnRecordListener l : listeners()) {
                        if (up) {
                            l.onRecordFinish();
                        } else {
                            l.onRecordCancel();
                        }
                    }
                }
                return true;
            default:
                // Moves and other actions are taken but change nothing, so sliding off the button
                // still ends as a finish on up.
                return true;
        }
    }

    private void askMicrophone() {
        // With a listener that is not a RecordListener, the system request is made again on every
        // press.
        if (permissionAsked && recordListener instanceof RecordListener) {
            ((RecordListener) recordListener).showMicPermissionDialog();
        } else {
            permissionAsked = true;
            // The cast requires the view's context to be an Activity; the result arrives under
            // request code 1.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    private List<OnRecordListener> listeners() {
        // The list is built anew for each event, so a callback that changes recordListeners does
        // not disturb the loop over this copy.
        List<OnRecordListener> all = new ArrayList<>(recordListeners);
        if (recordListener != null) {
            all.add(recordListener);
        }
        return all;
    }

    /** Back to the idle button, ready for another recording. */
    public void resetState() {
        isRecording = false;
        setEnabled(true);
        animationImageView.setVisibility(View.INVISIBLE);
        recordIconView.setVisibility(View.VISIBLE);
        recordHintView.setText(openPackageModel ? "开" : "按住朗读");
        recordHintView.setVisibility(View.VISIBLE);
    }

    public void showSuccess() {
        isRecording = false;
        // While disabled, onTouchEvent ignores presses until resetState enables the view again;
        // the icon's visibility is left as it was.
        setEnabled(false);
        animationImageView.setVisibility(View.INVISIBLE);
        recordHintView.setText("朗读成功");
        recordHintView.setVisibility(View.VISIBLE);
    }

    public interface OnRecordListener {
        void onRecordStart();

        void onRecordCancel();

        default void onRecordPause() {
        }

        void onRecordFinish();
    }

    public interface RecordListener extends OnRecordListener {
        void showMicPermissionDialog();
    }
}
