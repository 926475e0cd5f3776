/*
 * A close button that draws a countdown label instead of its image until the count reaches zero.
 * startCountDown resets the state and posts tick on the view's own message queue. Each tick lowers
 * secondsLeft, posts itself again while seconds remain, and otherwise calls finishCountDown.
 * finishCountDown marks the count done and, with autoClose, finishes the hosting Activity. onDraw
 * reads countDownFinished to choose between the image and the label.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A close button that can be used once its countdown ends. While it counts, the text (and the
 * seconds left, with showNumber) stand in for the icon; with autoClose the page closes at the end.
 */
public class CountDownCloseImg extends ImageView {
    public boolean countDownFinished;
    public int secondsLeft;
    public boolean showNumber;
    public boolean autoClose;
    public String text = "";
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Each run decrements first, so a start of 3 draws 3, then 2, then 1, and finishes on the
     * third run, about three seconds in.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                postDelayed(this, 1000);
            } else {
                finishCountDown();
            }
            invalidate();
        }
    };

    public CountDownCloseImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void startCountDown(int seconds, boolean showNumber, boolean autoClose, String text) {
        // Dropping a pending tick keeps a restart from running two chains that would both
        // decrement secondsLeft.
        removeCallbacks(tick);
        this.secondsLeft = seconds;
        this.showNumber = showNumber;
        this.autoClose = autoClose;
        this.text = text;
        countDownFinished = false;
        // A start of zero or less posts no timer and finishes at once, which with autoClose closes
        // the page straight away.
        if (seconds > 0) {
            postDelayed(tick, 1000);
        } else {
            finishCountDown();
        }
        invalidate();
    }

    public void finishCountDown() {
        countDownFinished = true;
        // autoClose only acts when the view's context is itself an Activity.
        if (autoClose && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (countDownFinished) {
            super.onDraw(canvas);
        } else {
            String label = showNumber ? text + secondsLeft : text;
            // Ascent is negative, so (height - ascent - descent) / 2 puts the text's vertical
            // middle at the view's centre.
            canvas.drawText(label, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
        }
    }
}
