/*
 * Base fragment that injects its DataLayer from the shared AppComponent in afterCreate and
 * inflates the layout named by getLayoutId in createView. It also offers small helpers for view
 * lookup, toasts and Rx threading. transformSchedulers composes the base class's transformer, runs
 * subscription on the IO scheduler and delivers results on the Android main thread.
 * getCollectionService reads through mDataLayer, so it must only be called after afterCreate has
 * run.
 */
package com.nd.ele.collection.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.ele.collection.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseFragment extends BaseEleFragment {

    @Inject
    DataLayer mDataLayer;

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    @Override
    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.elearning-collection");
    }

    protected abstract int getLayoutId();

    protected <T> T findView(int id) {
        // Returns null instead of throwing when the fragment has no view, such as before
        // createView or after the view is destroyed.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    /**
     * Takes a string resource id and resolves it through getString before showing the toast.
     */
    protected void showMessage(int str) {
        showMessage(getString(str));
    }

    protected void showMessage(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML root's layout params are not resolved against
        // container and the view is not attached here.
        return inflater.inflate(getLayoutId(), null);
    }

    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // Order matters: transformer() is composed first, subscribeOn puts the upstream
                // work on the IO scheduler, and observeOn moves downstream emissions to the main
                // thread.
                return tObservable
                        .compose(transformer())
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    public DataLayer.CollectionService getCollectionService() {
        // Throws NullPointerException if injection has not happened yet.
        return mDataLayer.getCollectionService();
    }
}
