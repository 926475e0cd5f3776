/*
 * A text span that opens TbWebViewActivity when tapped while its clickable flag is set. Without
 * the flag, tapping does nothing and the span is drawn as bold grey text. Both onClick and
 * updateDrawState read that one flag, and the colours come from the app's resources.
 */
package com.tb.mob.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tb.mob.R;
import com.tb.mob.TbWebViewActivity;

public class StartClickText extends ClickableSpan {
    private Context context;
    private boolean clickable;

    public StartClickText(Activity activity, boolean clickable) {
        this.context = activity;
        this.clickable = clickable;
    }

    @Override
    public void onClick(View widget) {
        // With clickable false the tap is ignored, so the span only styles the text.
        if (clickable) {
            Intent intent = new Intent(context, TbWebViewActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link colour and underline first, and the lines below
        // override both, so neither case shows an underline.
        super.updateDrawState(ds);
        //设置颜色和下划线
        if (clickable) {
            ds.setColor(context.getResources().getColor(R.color.textColor_blue));
            ds.setUnderlineText(false);
        } else {
            ds.setColor(context.getResources().getColor(R.color.textColor_666));
            ds.setUnderlineText(false);
            ds.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
