/*
 * Fills a FlowLayout from a TagAdapter, one view per item in adapter order, keeping no link to the
 * adapter afterwards.
 */
package com.nd.ele.android.exp.wq.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A FlowLayout whose children are the tags of an adapter.
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        // Removing first makes each call replace the tags rather than append to them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
