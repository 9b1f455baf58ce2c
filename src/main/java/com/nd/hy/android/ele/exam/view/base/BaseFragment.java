/*
 * Inflates the layout a subclass names through getLayoutId, then calls afterCreate once the host
 * activity has finished onCreate, so subclasses look up and set up their views there with
 * findView.
 */
package com.nd.hy.android.ele.exam.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the exam component: its layout, set up once the view is made.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void afterCreate(Bundle savedInstanceState) {
    }

    /**
     * Unchecked cast: the caller's target type picks T, so a wrong type throws ClassCastException
     * at the assignment, and calling this before onCreateView has returned throws
     * NullPointerException because getView() is still null.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) getView().findViewById(id);
    }
}
