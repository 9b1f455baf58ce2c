/*
 * Gives Q&A dialogs the page life cycle of BaseFragment. @Restore fields are filled from the
 * arguments in onCreate, the layout is inflated, and afterCreate runs once the activity exists and
 * the view is in place. Requests passed through bindLifecycle run on the io scheduler, deliver on
 * the main thread and stop when the dialog is destroyed. Unlike BaseFragment, it does not register
 * with the event bus.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.sdp.qa.service.DataLayer;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Base of the Q&A dialogs, as BaseFragment for pages.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Emits once, in onDestroy; bindLifecycle ends every bound request on that signal.
     */
    private final PublishSubject<Void> mDestroyed = PublishSubject.create();

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreUtil.loadState(getArguments(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Fired before super.onDestroy, so bound subscriptions end before the fragment is torn
        // down.
        mDestroyed.onNext(null);
        super.onDestroy();
    }

    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return BaseFragment.bind(observable, mDestroyed);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewWithoutButterKnife(int id) {
        // Only usable after onCreateView, since getView() returns null before then.
        return (T) getView().findViewById(id);
    }

    protected void showMessage(String message) {
        // A result that arrives after the dialog is detached has no activity to show a toast in.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the single DataLayer built by BaseFragment, so pages and dialogs use the same service
     * objects.
     */
    public DataLayer getDataLayer() {
        return BaseFragment.dataLayer();
    }
}
