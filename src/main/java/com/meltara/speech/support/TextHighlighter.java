/*
 * Sets a TextView's text with one substring drawn in a colour and in bold.
 */
package com.meltara.speech.support;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class TextHighlighter {
    /** Shows text with the first occurrence of bold drawn bold in hexColor. */
    public static void highlight(TextView view, String text, String bold, String hexColor) {
        SpannableString span = new SpannableString(text);
        // A null or empty bold, or one that text does not contain, leaves start at -1 and the text
        // unstyled.
        int start = TextUtils.isEmpty(bold) ? -1 : text.indexOf(bold);
        if (start >= 0) {
            // The spans cover the half-open range from start to end; bold "5" in "Earn 5 coins"
            // spans 5 to 6.
            int end = start + bold.length();
            // Color.parseColor throws IllegalArgumentException when hexColor cannot be parsed.
            span.setSpan(new ForegroundColorSpan(Color.parseColor(hexColor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }
}
