/*
 * Centers the text inside a center tag: a single shared holder is the marker, and on close a
 * centered AlignmentSpan covers the enclosed text plus an appended newline, so the alignment
 * applies as a paragraph.
 */
package com.velsavan.android.rt.convert.tag;

import android.text.Layout;
import android.text.style.AlignmentSpan;

public class Center extends BaseConverter<Center.TagHolder> {

    private static TagHolder MARK = new TagHolder();

    public Center() {
        super("center", TagHolder.class);
    }

    @Override
    protected TagHolder createMarkObject() {
        return MARK;
    }

    @Override
    protected Object[] createReplaces(String tag) {
        return new Object[]{
                new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
        };
    }

    @Override
    protected boolean isParagraphStyle() {
        return true;
    }


    static class TagHolder implements ITagHolder {
    }
}
