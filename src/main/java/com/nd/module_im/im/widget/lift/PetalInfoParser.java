package com.nd.module_im.im.widget.lift;

import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;

import java.util.Locale;

/**
 * Finds the petals a text lifts: the words and petals of the IM's lift list (im_chat_lift_words,
 * pairs of "word|petal").
 */
public enum PetalInfoParser {
    instance;

    /** The petals of the first word of the list the text holds (any case); null when it holds none. */
    public PetalInfo parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String lower = text.toLowerCase(Locale.getDefault());
        for (String entry : IMGlobalVariable.getContext().getResources().getStringArray(R.array.im_chat_lift_words)) {
            int bar = entry.indexOf('|');
            String word = entry.substring(0, bar);
            if (lower.contains(word.toLowerCase(Locale.getDefault()))) {
                return new PetalInfo(word, entry.substring(bar + 1));
            }
        }
        return null;
    }
}
