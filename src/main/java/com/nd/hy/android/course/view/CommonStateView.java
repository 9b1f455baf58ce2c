package com.nd.hy.android.course.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hy.android.search.tag.view.TagCommonStateView;

/**
 * The e-course pages' state view: loading, empty, load failed (with its retry) or the content, as
 * the search tag's TagCommonStateView shows them.
 */
public class CommonStateView extends TagCommonStateView {

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
