package com.nd.ele.android.note.view.stateview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The empty state of a note list: an image over a tip, hidden until the list is found empty.
 */
public class NoteStateView extends TextView {

    public NoteStateView(Context context) {
        this(context, null);
    }

    public NoteStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void setEmptyDefaultImage(@DrawableRes int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setEmptyTipString1(String tip) {
        setText(tip);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
    }
}
