/*
 * Builds styled text for Android views. Each helper copies the text into a new
 * SpannableStringBuilder and marks the range from start to end with a colour, a style or a size. A
 * null or empty text returns an empty builder with no span applied. start and end index into the
 * text with end exclusive, and they must lie within it with start not after end, or setSpan
 * throws.
 */
package com.evnerel.deliveryman.storage;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 字体样式封装
 */

public class SpanStyles {
    /**
     * 字符标加红处理
     */
    public static SpannableStringBuilder redText(String text, int start, int end) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(text)) {
            spannableStringBuilder.append(text);
            // With "Total 3", start 6 and end 7 turn only the "3" red. Exclusive at both ends
            // means that text later inserted at either edge is not coloured.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * 字符标加黑处理
     */
    public static SpannableStringBuilder blackText(String text, int start, int end) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(text)) {
            sp.append(text);
            sp.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * 字符加粗斜体处理
     */
    public static SpannableStringBuilder boldItalicText(String text, int start, int end) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(text)) {
            sp.append(text);
            // BOLD_ITALIC applies both styles through a single StyleSpan.
            sp.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return sp;
    }

    /**
     * 字符标粗加大红色
     */
    public static SpannableStringBuilder boldRedSized(String text, int start, int end, int textSize) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(text)) {
            sp.append(text);
            sp.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            // The size is in pixels. Unlike the bold and red spans, this span is inclusive at both
            // ends, so text later inserted at either edge takes the size but not the bold or the
            // red.
            sp.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return sp;
    }
}
