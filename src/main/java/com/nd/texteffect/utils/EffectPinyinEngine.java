/*
 * Builds the text for the pinyin effect by passing the input one character at a time to
 * EffectPinyin.toPinyin and joining the results. Two flags carry across iterations: whether the
 * first Chinese character has been found yet, and whether the previous character was punctuation.
 * Together they form the isAddSpace argument.
 */
package com.nd.texteffect.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.utils.pinyin.EffectPinyin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pinyin 特效的引擎类
 */
public final class EffectPinyinEngine {
    public EffectPinyinEngine() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 得到Pinyin特效所需要的文字内容
     * @param tmpStr 文字内容
     * @param separator 文字拆分后分隔符
     * @return 返回文字内容
     */
    public static String toPinyin(String tmpStr, String separator) {

        if (!TextUtils.isEmpty(tmpStr)) {
            // Matches ASCII punctuation and full-width Chinese punctuation. The pattern is
            // compiled again on every call.
            Pattern p = Pattern.compile("[!;,.?！……；。，、？]");
            StringBuffer strBuff = new StringBuffer();
            String ch;
            boolean matchPunt = false;
            boolean mFlag = true;

            for (int i = 0; i < tmpStr.length(); i++) {
                ch = null;

                // Each character after the first is given the separator. For "ab" with "-", the
                // first call gets null and the second gets "-".
                if (i != 0) {
                    ch = separator;
                }

                char temp_ch = tmpStr.charAt(i);
                boolean isChinese = false;

                // 只检测到第一个中文字符为止
                if (mFlag) {
                    isChinese = EffectPinyin.isChinese(temp_ch);
                    if (isChinese) {
                        mFlag = false;
                    }
                }

                // True only for the first Chinese character or for a character that follows
                // punctuation, because matchPunt still holds the previous character's result here.
                boolean isAddSpace = isChinese || matchPunt;
                String pinyin = EffectPinyin.toPinyin(temp_ch, ch, isAddSpace);

                strBuff.append(pinyin);
                Matcher m = p.matcher(String.valueOf(tmpStr.charAt(i)));
                matchPunt = m.find();
            }

            return strBuff.toString();
        }

        // Null or empty input is returned unchanged.
        return tmpStr;
    }
}
