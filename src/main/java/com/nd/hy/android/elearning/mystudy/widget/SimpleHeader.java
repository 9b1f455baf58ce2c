package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

/**
 * A page's title bar: a back (left) entry and the title.
 */
public class SimpleHeader extends RelativeLayout {

    private final TextView mLeftView;
    private final TextView mCenterView;

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_mystudy_simple_header, this, true);
        mLeftView = (TextView) findViewById(R.id.tv_header_left);
        mCenterView = (TextView) findViewById(R.id.tv_header_center);
    }

    /** Shows the left entry with the text (the back word when null) and its tap. */
    public void bindLeftView(String text, View.OnClickListener listener) {
        if (text != null) {
            mLeftView.setText(text);
        }
        mLeftView.setOnClickListener(listener);
        mLeftView.setVisibility(VISIBLE);
    }

    public void setCenterText(CharSequence text) {
        mCenterView.setText(text);
    }
}
