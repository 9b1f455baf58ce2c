package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the e-course: the course platform's fragment (its {@code @Restore} fields filled from
 * its arguments, the event bus heard while its view lives) with its layout, and told each time it
 * shows again.
 */
public abstract class BaseCourseFragment extends com.nd.hy.android.platform.course.core.views.base.BaseCourseFragment {

    private View mRootView;

    protected abstract int getLayoutId();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    /** The view of the page's layout with that id; null before the layout is made. */
    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int id) {
        return mRootView != null ? (T) mRootView.findViewById(id) : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        onReadyResume();
    }

    protected void onReadyResume() {
    }
}
