/*
 * Turns emoji characters into emotion image spans or into bracketed text labels. Both methods walk
 * the text one code point at a time and look up each code point's decimal value, as a string, in
 * the emotion group stored under key "e". When that group is absent, the input comes back
 * unchanged.
 */
package com.nd.android.sdp.im.common.emotion.library.decode;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;
import java.util.Map;

/**
 * Emoji表情解码器
 */
public class EmojiDecoder implements IDecoder {

    /**
     * Group map read by both decode methods; only the entry keyed "e" is ever consulted.
     */
    private Map<String, Group> mGroupMap;

    public EmojiDecoder() {
        super();
        this.mGroupMap = EmotionManager.getInstance().getGroups();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Spannable decode(Spannable spannable, int widthPixel, int heightPixel) {
        String content = spannable.toString();
        int count = content.length();
        int offset;
        // offset is 1 or 2 chars from charCount, so a surrogate pair such as U+1F600 is read as
        // one code point and its lookup key is "128512".
        for (int i = 0; i < count; i += offset) {
            int ucs = Character.codePointAt(spannable, i);
            offset = Character.charCount(ucs);
            Group group = mGroupMap.get("e");
            if (group == null) {
                // The group is looked up on every pass, and a missing group ends the walk with the
                // spannable as it is. Empty text skips the loop entirely.
                return spannable;
            }
            Emotion emotion = group.getEmotions().get(String.valueOf(ucs));
            if (emotion != null) {
                // The span covers exactly the chars of that code point, and EXCLUSIVE_EXCLUSIVE
                // keeps text typed at either edge outside the span.
                spannable.setSpan(new EmotionSpan(emotion, widthPixel, heightPixel), i, i + offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    @Override
    public String decodeToText(Context context, String text) {
        // The do-while reads index 0 before any length check, so it needs a non-empty text; null
        // or empty text is returned as given.
        if (!TextUtils.isEmpty(text)) {
            StringBuilder builder = new StringBuilder(text);
            int i = 0;
            int inc;
            do {
                int ucs = Character.codePointAt(builder, i);
                int codePointCount = Character.charCount(ucs);
                inc = 0;
                Group group = mGroupMap.get("e");
                if (group == null) {
                    return text;
                }
                Emotion emotion = group.getEmotions().get(String.valueOf(ucs));
                if (emotion != null) {
                    String emotText = "[" + emotion.getLangText(Locale.getDefault()) + "]";
                    inc = emotText.length();
                    // i then advances past the whole inserted label so it is not rescanned; if
                    // getLangText gave "smile", a two-char emoji at 0 becomes "[smile]" and i
                    // jumps to 7.
                    builder.replace(i, i + codePointCount, emotText);
                }
                if (inc == 0) {
                    // With no match, only the code point's own chars are skipped.
                    inc = codePointCount;
                }
                i += inc;
            } while (i < builder.length());
            return builder.toString();
        }
        return text;
    }
}
