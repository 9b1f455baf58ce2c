/*
 * Stand-in for SpanConvert of the maker's html view SDK (not served): turns the colour styles of
 * <span> tags into <font color> tags, which Android's Html understands, and gives a span without
 * a colour the view's own colour.
 */
package com.nd.sdp.slp.sdk.view.htmlview;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanConvert {

    private static final Pattern SPAN = Pattern.compile("<span([^>]*)>(.*?)</span>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static final Pattern COLOR = Pattern.compile("(?<![-\\w])color\\s*:\\s*([^;\"']+)", Pattern.CASE_INSENSITIVE);

    public static String format(String html, int defaultColor) {
        if (html == null) {
            return null;
        }
        String result = html;
        Matcher span = SPAN.matcher(result);
        while (span.find()) {
            Matcher color = COLOR.matcher(span.group(1));
            String value = color.find() ? color.group(1).trim() : String.format("#%06X", defaultColor & 0xFFFFFF);
            result = result.substring(0, span.start()) + "<font color=\"" + value + "\">" + span.group(2) + "</font>"
                    + result.substring(span.end());
            span = SPAN.matcher(result);
        }
        return result;
    }
}
