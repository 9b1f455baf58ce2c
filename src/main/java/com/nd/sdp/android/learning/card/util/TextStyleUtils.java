/*
 * Builds a card text by reading a string resource and colouring all of it with one colour
 * resource.
 */
package com.nd.sdp.android.learning.card.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Card texts in a colour.
 */
public class TextStyleUtils {

    /** The string (formatted with the arguments, if any) in the colour. */
    public static CharSequence getColorfulText(Context context, @StringRes int stringId, @ColorRes int colorId, Object... args) {
        // With null or no arguments the string is read as it is, so any format specifiers in it
        // stay unformatted; with arguments getString formats them in.
        String text = args == null || args.length == 0 ? context.getString(stringId) : context.getString(stringId, args);
        SpannableString span = new SpannableString(text);
        // The span runs from 0 to the text's length, and being exclusive at both ends, text later
        // inserted at either edge takes no colour.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
