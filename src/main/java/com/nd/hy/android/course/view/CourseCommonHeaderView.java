package com.nd.hy.android.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;

/**
 * The title bar of the e-course's own pages: back, the title and an action on the right, which the
 * page may switch off.
 */
public class CourseCommonHeaderView extends RelativeLayout {

    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mRight;

    public CourseCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.course_common_header_view, this, true);
        mBack = (TextView) findViewById(R.id.e_course_header_back);
        mTitle = (TextView) findViewById(R.id.e_course_header_title);
        mRight = (TextView) findViewById(R.id.e_course_header_right);
    }

    public void setTitle(int titleRes) {
        mTitle.setText(titleRes);
    }

    public void setBackOnClickListener(View.OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    /** Shows the right action with the given text. */
    public void setRightText(int textRes) {
        mRight.setText(textRes);
        mRight.setVisibility(VISIBLE);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }

    /** Whether the right action may be used now. */
    public void setRightState(boolean enabled) {
        mRight.setEnabled(enabled);
    }
}
