package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The press-and-hold record button of the reading pages.
 */
public class XlxVoiceCustomVoiceImage extends FrameLayout {
    public final Context context;
    public final List<OnRecordListener> recordListeners = new ArrayList<>();
    public OnRecordListener recordListener;
    public FrameLayout voiceImageLayout;
    public TextView recordHintView;
    public ImageView recordIconView;
    public ImageView animationImageView;
    public boolean isRecording;
    public boolean openPackageModel;

    public XlxVoiceCustomVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        voiceImageLayout = new FrameLayout(context);
        recordIconView = new ImageView(context);
        recordHintView = new TextView(context);
        recordHintView.setText("按住朗读");
        animationImageView = new ImageView(context);
        animationImageView.setVisibility(View.INVISIBLE);
        voiceImageLayout.addView(recordIconView);
        voiceImageLayout.addView(animationImageView);
        voiceImageLayout.addView(recordHintView);
        addView(voiceImageLayout);
    }

    /** Takes a RecordListener too, which also hears that the microphone was refused. */
    public void setRecordListener(OnRecordListener listener) {
        recordListener = listener;
    }

    public void setOpenPackageModel(boolean openPackageModel) {
        this.openPackageModel = openPackageModel;
    }

    public View getVoiceImageLayout() {
        return voiceImageLayout;
    }

    /** Back to the idle button, ready for another recording. */
    public void resetState() {
        isRecording = false;
        setEnabled(true);
        animationImageView.setVisibility(View.INVISIBLE);
        recordIconView.setVisibility(View.VISIBLE);
        recordHintView.setVisibility(View.VISIBLE);
    }

    public void showSuccess() {
        isRecording = false;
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
