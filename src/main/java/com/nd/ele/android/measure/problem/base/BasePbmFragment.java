/*
 * Base for the module's plain fragments, like the dialog base but without its style and animation
 * settings. createView records whether the device is a tablet and inflates the layout from
 * getLayoutId. generatePageDelegate supplies a LazyFragmentPageDelegate. transformSchedulers wraps
 * the inherited transformer() with io subscription and main-thread delivery. showMessage shows
 * plain text or a string resource as a toast.
 */
package com.nd.ele.android.measure.problem.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.measure.problem.common.SchedulerFactory;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BasePbmFragment extends BaseEleFragment{

    protected boolean mIsPad;

    public BasePbmFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIsPad = AndroidUtil.isTabletDevice(getActivity());
        // The root is returned but not kept in a field here; the null parent skips layout params
        // from the root element.
        return inflater.inflate(getLayoutId(), null);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected <T> T findView(@IdRes int id) {
        // Null before the view exists or after it is destroyed; the unchecked cast moves a type
        // mismatch to the caller.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        // The fragment is passed as both the first and the second argument of the delegate.
        return new LazyFragmentPageDelegate(this, this, "com.nd.hy.e-exam");
    }

    protected void showMessage(@StringRes int rid) {
        // Resolves the resource to text, then shows it through the String overload.
        showMessage(getString(rid));
    }

    protected void showMessage(String msg) {
        ToastUtil.toast(getContext(), msg);
    }

    /**
     * 线程切换、懒加载
     */
    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn decides where the chain starts working, and observeOn moves every
                // emission to the main thread so subscribers can touch views.
                return observable
                        .compose(transformer())
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
