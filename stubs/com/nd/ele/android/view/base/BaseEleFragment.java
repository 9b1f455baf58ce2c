/*
 * Stand-in for the maker's e-learning view library (not served): base fragment. Fills the
 * @Restore fields from the arguments and saved state, runs afterCreate through the page delegate
 * once the view is there, then registers the @ReceiveEvents methods (after the page's own set-up).
 * The e-learning services' project notices (EleNotice's events) show on it while it is visible.
 */
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.notice.EleNotice;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;

public abstract class BaseEleFragment extends Fragment implements ICallback<Bundle> {

    protected LayoutInflater mInflater;
    protected View mRootView;
    private RxPageDelegate mPageDelegate;
    private boolean mCreated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreUtil.loadState(getArguments(), this);
        RestoreUtil.loadState(savedInstanceState, this);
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
        mPageDelegate = generatePageDelegate();
        mPageDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void call(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
        mCreated = true;
        if (isResumed()) {
            onReadyResume();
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

    @ReceiveEvents(name = EleNotice.EVENT_PROJECT_NOT_AVAILABLE)
    private void onProjectNotAvailable(String message) {
        EleNotice.show(this, EleNotice.Type.PROJECT_NOT_AVAILABLE, message);
    }

    @ReceiveEvents(name = EleNotice.EVENT_PROJECT_MUST_UPGRADE)
    private void onProjectMustUpgrade(String message) {
        EleNotice.show(this, EleNotice.Type.PROJECT_MUST_UPGRADE, message);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCreated) {
            onReadyResume();
        }
    }

    /** Runs on each resume of the created page. */
    protected void onReadyResume() {
    }

    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new RxPageDelegate(this, this);
    }

    /** Ends the observable's work when this fragment is destroyed. */
    public <T> Observable.Transformer<T, T> transformer() {
        if (mPageDelegate == null) {
            mPageDelegate = generatePageDelegate();
        }
        return mPageDelegate.bindToLifecycle();
    }
}
