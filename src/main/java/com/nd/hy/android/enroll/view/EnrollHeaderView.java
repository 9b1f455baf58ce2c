/*
 * Compound title bar that inflates its layout into itself and exposes only the title text and the
 * back click.
 */
package com.nd.hy.android.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;

/**
 * The title bar of the enrolment pages: back and the title.
 */
public class EnrollHeaderView extends RelativeLayout {

    private final TextView mBack;
    private final TextView mTitle;

    public EnrollHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById finds them straight after.
        LayoutInflater.from(context).inflate(R.layout.e_enroll_header_view, this, true);
        mBack = (TextView) findViewById(R.id.e_enroll_header_back);
        mTitle = (TextView) findViewById(R.id.e_enroll_header_title);
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setTitle(int titleRes) {
        mTitle.setText(titleRes);
    }

    public void setBackOnClickListener(View.OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }
}
