/*
 * Holds one matched tag's start and end offsets in the source string, its name, and whether it is
 * a closing tag.
 */
package com.velsavan.android.rt.convert.matcher;

class HtmlTag {
    int start;
    int end;
    String name;
    boolean isEnd;

    public HtmlTag(int start, int end, String name, boolean isEnd) {
        this.start = start;
        this.end = end;
        this.name = name;
        this.isEnd = isEnd;
    }

    public boolean isBefore(HtmlTag openHtmlTag) {
        return end > openHtmlTag.start;
    }
}
