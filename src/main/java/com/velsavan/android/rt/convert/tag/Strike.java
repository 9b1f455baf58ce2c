/*
 * Applies strikethrough to text inside either an s or a strike tag, matched case-insensitively;
 * one shared holder is the marker and a new StrikethroughSpan covers the enclosed text on close.
 */
package com.velsavan.android.rt.convert.tag;

import android.text.style.StrikethroughSpan;

public class Strike extends BaseConverter<Strike.TagHolder> {

    private static final TagHolder HOLDER = new TagHolder();

    public Strike() {
        super("strike", TagHolder.class);
    }

    @Override
    protected TagHolder createMarkObject() {
        return HOLDER;
    }

    @Override
    protected Object[] createReplaces(String tag) {
        return new Object[]{new StrikethroughSpan()};
    }

    @Override
    public boolean interceptTag(String tag) {
        return "s".equalsIgnoreCase(tag) || "strike".equalsIgnoreCase(tag);
    }

    static class TagHolder implements ITagHolder {
    }
}
