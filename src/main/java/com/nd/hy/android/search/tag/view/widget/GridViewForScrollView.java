package com.nd.hy.android.search.tag.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hy.android.elearning.mystudy.widget.CustomGridView;

/**
 * A grid that shows all its rows inside a scrolling page.
 */
public class GridViewForScrollView extends CustomGridView {

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
