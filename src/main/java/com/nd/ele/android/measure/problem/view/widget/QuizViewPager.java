package com.nd.ele.android.measure.problem.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of a paper's quizzes, whose swiping can be turned off (quizzes then change only from code).
 */
public class QuizViewPager extends ViewPager {

    private boolean mPagingEnabled = true;

    public QuizViewPager(Context context) {
        super(context);
    }

    public QuizViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onTouchEvent(ev);
    }
}
