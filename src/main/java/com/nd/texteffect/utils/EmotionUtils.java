/*
 * Splits decoded text into display units for per-character effects. Each EmotionSpan range stays
 * together as one element.
 */
package com.nd.texteffect.utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 表情转换的工具类
 */
public class EmotionUtils {
    private EmotionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将decode后的Spannable类型转化成arrayList
     *
     * @param input decode后的文字内容
     * @return 拆分后的字符列表，表情作为一个整体
     */
    public static ArrayList<CharSequence> CharToArrayList(CharSequence input) {
        ArrayList<CharSequence> TextArray = new ArrayList<>();

        // Null or empty input gives an empty list.
        if (!TextUtils.isEmpty(input)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(input);
            EmotionSpan[] spans = ssb.getSpans(0, ssb.length(), EmotionSpan.class);
            int len = input.length();
            SpannableStringBuilder str = new SpannableStringBuilder();

            int i = 0;

            while (i < len) {
                // When the input has emotion spans, the character at i is copied alone into str so
                // that the spans on that single position can be checked by themselves.
                if (spans != null && spans.length > 0) {
                    str.clear();
                    str.append(input.subSequence(i, i + 1));
                }

                if ((spans == null || spans.length <= 0)
                        || (str.getSpans(0, str.length(), EmotionSpan.class) == null)
                        || (str.getSpans(0, str.length(), EmotionSpan.class).length <= 0)) {
                    // Takes one whole code point, so a surrogate pair stays one element.
                    int length = Character.charCount(Character.codePointAt(input, i));
                    TextArray.add(input.subSequence(i, i + length));
                    i += length;
                } else {
                    // nextSpanTransition returns the next index where an EmotionSpan starts or
                    // ends, so the whole emotion run becomes one element. For example, with "a",
                    // then an emotion spanning 1 to 7, then "b", i=1 jumps to 7 and the list holds
                    // "a", that run, and "b".
                    int next = ssb.nextSpanTransition(i, len, EmotionSpan.class);
                    TextArray.add(input.subSequence(i, next));
                    i = next;
                }

            }
        }

        return TextArray;
    }
}
