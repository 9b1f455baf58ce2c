/*
 * Base fragment for the component. It inflates the subclass's layout and supplies a lazy fragment
 * page delegate tagged with the component id. It also adds helpers for finding views, toasting
 * messages and moving Rx work off the main thread. transformSchedulers builds on the page's own
 * transformer(), so one compose call applies that transformer together with io/ui scheduling.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * Fragment 父类
 * 
 */
public abstract class BaseCoreFragment extends BaseEleFragment {

    public BaseCoreFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // With a null parent the root view is returned unattached, and the framework then adds it
        // to the container.
        return inflater.inflate(getLayoutId(), null);
    }

    /**
     * Returns null while no view exists; the cast is unchecked, so a wrong View subtype fails
     * where the result is assigned.
     */
    protected <T extends View> T findView(int id) {
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }

    /**
     * get the layout resource id
     *
     * @return int
     */
    protected abstract int getLayoutId();

    protected void showMessage(int resId) {
        showMessage(getString(resId));
    }

    protected void showMessage(String message) {
        ToastUtil.toast(getContext(), message);
    }

    /**
     * Use as observable.compose(transformSchedulers()). The page's transformer() is applied first,
     * then subscription work runs on SchedulerProvider's io scheduler and results arrive on its ui
     * scheduler.
     */
    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // observeOn comes last so that every downstream operator and the subscriber run on
                // the ui scheduler.
                return tObservable.compose(BaseCoreFragment.this.<T>transformer())
                        .subscribeOn(SchedulerProvider.getInstance().io())
                        .observeOn(SchedulerProvider.getInstance().ui());
            }
        };
    }
}
