/*
 * Builds a spannable copy of a string with one character range styled, either by size or by color.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class StringUtils {

    /** text with [start, end) at size dp. */
    public static SpannableStringBuilder changePartTextSize(Context context, String text, int size, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // true makes size read as dp rather than px, and EXCLUSIVE_EXCLUSIVE leaves text inserted
        // at either edge unstyled. start and end must fall within text: 0 and 2 style the first
        // two characters.
        builder.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** text with [start, end) in the color resource colorRes. */
    public static SpannableStringBuilder changePartTextColor(Context context, String text, int colorRes, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // colorRes is a resource id resolved through the context, not a color value.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
