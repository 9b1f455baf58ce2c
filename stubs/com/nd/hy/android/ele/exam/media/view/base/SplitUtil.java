/*
 * Stand-in for the maker's e-learning exam media library (not served): splits a text around the matches of a
 * pattern, keeping the matches as pieces of their own when asked.
 */
package com.nd.hy.android.ele.exam.media.view.base;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplitUtil {

    public static String[] split(String text, String regex, boolean keepMatches) {
        List<String> pieces = new ArrayList<>();
        Matcher matcher = Pattern.compile(regex).matcher(text);
        int start = 0;
        while (matcher.find()) {
            if (matcher.start() > start) {
                pieces.add(text.substring(start, matcher.start()));
            }
            if (keepMatches) {
                pieces.add(matcher.group());
            }
            start = matcher.end();
        }
        if (start < text.length()) {
            pieces.add(text.substring(start));
        }
        return pieces.toArray(new String[0]);
    }
}
