/*
 * Strips paragraph wrappers from HTML fragments: opening <p> or <P> tags are removed from the
 * front and closing </p> or </P> tags from the end, while inner markup is left as it is.
 */
package com.nd.hy.android.problem.util.html;

import com.nd.sdp.imapp.fix.Hack;

public class HtmlTagUtils {
    public HtmlTagUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String cleanHtmlLineFeed(String content) {
        // Content shorter than three characters cannot start with a tag, so it is returned as is.
        if (content.length() < "<p>".length()) {
            return content;
        }
        //去除开头的无用部分
        int upperStartIndex;
        // Each pass removes at most one lowercase tag, then one uppercase tag. The loop repeats
        // only while an uppercase tag was removed. For example, "<p><P>x" loses both tags in the
        // first pass and the loop ends after the second.
        do {
            if (content.indexOf("<p>") == 0) {
                content = content.substring("<p>".length());
            }
            upperStartIndex = content.indexOf("<P>");
            if (upperStartIndex == 0) {
                content = content.substring("<P>".length());
            }
        } while (upperStartIndex == 0);
        //去除结尾的无用部分
        int upperIndex;
        int upperEndIndex;
        // Same pattern at the end. "a</P></p>" loses "</p>" and then "</P>" in the first pass, and
        // the loop ends after a second pass that finds nothing. For a three-character string,
        // lastIndexOf and length minus four are both -1, and the != -1 test stops that from
        // counting as a match.
        do {
            int lowerIndex = content.lastIndexOf("</p>");
            int lowerEndIndex = content.length() - "</p>".length();
            if (lowerIndex != -1 && lowerIndex == lowerEndIndex) {
                content = content.substring(0, lowerEndIndex);
            }
            upperIndex = content.lastIndexOf("</P>");
            upperEndIndex = content.length() - "</P>".length();
            if (upperIndex != -1 && upperIndex == upperEndIndex) {
                content = content.substring(0, upperEndIndex);
            }
        } while (upperIndex != -1 && upperIndex == upperEndIndex);

        return content;
    }
}
