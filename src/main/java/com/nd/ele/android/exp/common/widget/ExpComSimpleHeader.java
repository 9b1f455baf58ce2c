package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.ele.collection.view.widget.CollectionSimpleHeader;

/**
 * The title bar of the exam pages: the e-learning header with a back action, a centred title and
 * an optional right action.
 */
public class ExpComSimpleHeader extends CollectionSimpleHeader {

    public ExpComSimpleHeader(Context context) {
        super(context);
    }

    public ExpComSimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
