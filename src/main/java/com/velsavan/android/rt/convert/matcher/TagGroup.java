package com.velsavan.android.rt.convert.matcher;

/**
 * An opening tag and its closing tag.
 */
public class TagGroup {

    private final HtmlTag mLeft;
    private final HtmlTag mRight;

    TagGroup(HtmlTag left, HtmlTag right) {
        mLeft = left;
        mRight = right;
    }

    /**
     * End of the opening tag, where the content starts.
     */
    public int getLeftEnd() {
        return mLeft.end;
    }

    /**
     * Start of the closing tag, where the content ends.
     */
    public int getRightStart() {
        return mRight.start;
    }

    public boolean isContain(TagGroup other) {
        return mLeft.start <= other.mLeft.start && other.mRight.end <= mRight.end;
    }
}
