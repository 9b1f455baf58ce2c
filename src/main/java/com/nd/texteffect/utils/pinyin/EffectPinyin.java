package com.nd.texteffect.utils.pinyin;

import android.icu.text.Transliterator;

/**
 * Turns single Chinese characters into pinyin, through the platform's Han-Latin transliterator.
 */
public final class EffectPinyin {

    private static Transliterator sHanLatin;

    private EffectPinyin() {
    }

    public static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /**
     * A Chinese character gives its pinyin, after the separator when there is one; any other
     * character is kept, after the separator only when isAddSpace is set.
     */
    public static String toPinyin(char c, String separator, boolean isAddSpace) {
        String prefix = separator == null ? "" : separator;
        if (!isChinese(c)) {
            return (isAddSpace ? prefix : "") + c;
        }
        synchronized (EffectPinyin.class) {
            if (sHanLatin == null) {
                sHanLatin = Transliterator.getInstance("Han-Latin");
            }
            return prefix + sHanLatin.transliterate(String.valueOf(c));
        }
    }
}
