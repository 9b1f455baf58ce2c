/*
 * Colours every match of a search keyword inside a text by putting a foreground colour span on
 * each matched range.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class KeywordUtil {

    public KeywordUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SpannableString matcherSearchTitle(int color, String value, String keyword) {
        SpannableString spannableString = new SpannableString(value);
        Pattern pattern;
        try {
            // The keyword is compiled as a regular expression, not as literal text, so "a.c" also
            // matches "abc". A keyword that fails to compile returns the text with no highlights.
            pattern = Pattern.compile(keyword);
        } catch (PatternSyntaxException e) {
            return spannableString;
        }
        Matcher matcher = pattern.matcher(spannableString);
        // Example: value "abab" with keyword "ab" gives spans over 0–2 and 2–4. An empty keyword
        // matches a zero-length range at every position.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }
}
