/*
 * Stand-in for the maker's e-learning view library (not served): base dialog fragment, with
 * the same set-up as BaseEleFragment and the window animation of getAnimStyle.
 */
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;

public abstract class BaseEleDialogFragment extends DialogFragment implements ICallback<Bundle> {

    protected View mRootView;
    protected LayoutInflater mInflater;
    private RxPageDelegate mPageDelegate;
    private boolean mCreated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreUtil.loadState(getArguments(), this);
        RestoreUtil.loadState(savedInstanceState, this);
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mRootView = createView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null && getAnimStyle() != 0) {
            getDialog().getWindow().setWindowAnimations(getAnimStyle());
        }
        mPageDelegate = generatePageDelegate();
        mPageDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void call(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
        mCreated = true;
        if (isResumed()) {
            onHandleReadyResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreUtil.saveState(outState, this);
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        if (mPageDelegate != null) {
            mPageDelegate.onDestroy();
        }
        super.onDestroy();
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCreated) {
            onHandleReadyResume();
        }
    }

    /** Runs on each resume of the created page. */
    public void onHandleReadyResume() {
    }

    /** The window animation style of the dialog; 0 keeps the theme's. */
    protected int getAnimStyle() {
        return 0;
    }

    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new RxPageDelegate(this, this);
    }

    public <T> Observable.Transformer<T, T> transformer() {
        if (mPageDelegate == null) {
            mPageDelegate = generatePageDelegate();
        }
        return mPageDelegate.bindToLifecycle();
    }
}
