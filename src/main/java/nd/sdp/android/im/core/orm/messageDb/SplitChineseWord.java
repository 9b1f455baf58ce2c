/*
 * Tokenizes text for the full-text index so that Chinese, which has no spaces, can be matched by
 * fragments. split breaks the input on spaces, splitSegments passes each piece to splitToTokens,
 * and the tokens are joined back with single spaces. Within a piece, a run of digits and . : -
 * forms one token, a run of ASCII letters forms one token, a run of Chinese characters yields
 * every adjacent pair plus its last character, and any other character stands alone; for example
 * abc12中国人! gives abc 12 中国 国人 人 !.
 */
package nd.sdp.android.im.core.orm.messageDb;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对中文语义分割类进行封装，用于分割语句中无空格但需要区分的语义。
 */
public class SplitChineseWord implements ISplitWord {

    /**
     * Walks the characters once, with i at the start of the next run; each branch consumes its run
     * of j characters and moves i forward by j, and the fallback to 1 keeps the loop moving if j
     * stays 0.
     */
    private static List<String> splitToTokens(final String org) {
        char[] chars = org.toCharArray();
        int length = chars.length;
        List<String> tokens = new ArrayList<>(chars.length);
        char c;
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < length; ) {
            c = chars[i];
            if (isDigitOrPunct(c)) {
                sb.delete(0, sb.length());
                int j = 0;
                for (; isDigitOrPunct(c); ) {
                    sb.append(c);
                    j++;
                    if (i + j >= length) {
                        break;
                    } else {
                        c = chars[i + j];
                    }
                }
                if (sb.length() > 0) {
                    tokens.add(sb.toString());
                }
                i += (j == 0) ? 1 : j;

                continue;
            }

            if (isAsciiLetter(c)) {
                sb.delete(0, sb.length());
                int j = 0;
                for (; isAsciiLetter(c); ) {
                    sb.append(c);
                    j++;
                    if (i + j >= length) {
                        break;
                    } else {
                        c = chars[i + j];
                    }
                }
                if (sb.length() > 0) {
                    tokens.add(sb.toString());
                }
                i += (j == 0) ? 1 : j;

                continue;
            }

            // Emits overlapping pairs: for 中国人 the loop adds 中国 and 国人, and the last single
            // character 人 is added after it; a lone 中 yields only 中.
            if (isChineseChar(c)) {
                int j = 0;
                String preC = null;
                String lastToken = null;
                for (; isChineseChar(c); ) {
                    preC = String.valueOf(c);
                    if (!TextUtils.isEmpty(lastToken)) {
                        tokens.add(lastToken + preC);
                    }
                    lastToken = preC;

                    j++;
                    if (i + j >= length) {
                        break;
                    } else {
                        c = chars[i + j];
                    }
                }
                if (!TextUtils.isEmpty(preC)) {
                    tokens.add(preC);
                }
                i += (j == 0) ? 1 : j;

                continue;
            }

            tokens.add(String.valueOf(c));
            i++;
        }

        return tokens;
    }

    private static boolean isChineseChar(char c) {
        // Covers a range inside the CJK Unified Ideographs block; characters outside it, including
        // Chinese punctuation, become single-character tokens.
        return (c >= 0x4e00) && (c <= 0x9fbb);
    }

    private static List<String> splitSegments(final String org) {
        List<String> segments = new ArrayList<>();
        if (!TextUtils.isEmpty(org)) {
            // Splits only on the plain space character and skips the empty strings that repeated
            // spaces produce; tabs and other whitespace stay inside a piece and become
            // single-character tokens.
            String[] temp = org.split(" ");
            for (String s : temp) {
                if (!TextUtils.isEmpty(s)) {
                    segments.addAll(SplitChineseWord.splitToTokens(s));
                }
            }
        }

        return segments;
    }

    private static boolean isDigitOrPunct(char c) {
        // Matches a single character, so the * only adds the empty match, which one character
        // never is; the pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("[0-9.:-]*");
        Matcher matcher = pattern.matcher(String.valueOf(c));
        return matcher.matches();
    }

    private static boolean isAsciiLetter(char c) {
        Pattern pattern = Pattern.compile("[a-zA-Z]*");
        Matcher matcher = pattern.matcher(String.valueOf(c));
        return matcher.matches();
    }

    @Override
    public String split(String org) {
        // Null or empty input yields null, and input made only of spaces yields an empty string;
        // the trailing space from joining is removed.
        String result = null;
        if (!TextUtils.isEmpty(org)) {
            List<String> segments = SplitChineseWord.splitSegments(org);
            StringBuilder sb = new StringBuilder();
            for (String temp : segments) {
                sb.append(temp + " ");
            }
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }

            result = sb.toString();
        }

        return result;
    }
}
