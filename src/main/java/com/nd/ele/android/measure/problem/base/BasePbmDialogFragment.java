/*
 * Base for the module's dialog fragments. createView records whether the device is a tablet,
 * inflates the layout a subclass names in getLayoutId, and keeps it in the inherited mRootView.
 * onCreate switches the dialog to a frameless style with the common dialog theme, and getAnimStyle
 * turns window animation off. transformSchedulers gives subclasses one Rx transformer that applies
 * the inherited transformer(), subscribes on the io scheduler and delivers on the main thread.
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

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.SchedulerFactory;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BasePbmDialogFragment extends BaseEleDialogFragment {

    /**
     * Set on every createView call and false until the view is first created, so read it only
     * after that.
     */
    protected boolean mIsPad;

    public BasePbmDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIsPad = AndroidUtil.isTabletDevice(getActivity());
        // Inflating with a null parent means layout params declared on the layout's root element
        // are not applied.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected <T> T findView(@IdRes int id) {
        // Returns null while no view exists; the cast is unchecked, so a wrong T fails only where
        // the caller uses the result.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        // The fragment itself is passed as both the first and the second argument of the delegate.
        return new LazyFragmentPageDelegate(this, this, "com.nd.hy.e-exam");
    }
    @Override
    protected int getAnimStyle() {
        return R.style.HyeeNoAnim;
    }
    protected void showMessage(@StringRes int rid) {
        showMessage(getString(rid));
    }

    protected void showMessage(String msg) {
        ToastUtil.toast(getContext(), msg);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment reads the style when it builds the dialog, so it is set here, before
        // onCreateDialog runs.
        setStyle(STYLE_NO_FRAME, R.style.HyeeCommonDialog);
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
                // transformer() wraps the source first, then the thread switches are added; use it
                // as observable.compose(transformSchedulers()).
                return observable
                        .compose(transformer())
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
