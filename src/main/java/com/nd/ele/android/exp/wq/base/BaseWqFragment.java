/*
 * Base fragment that gets its DataLayer from the application component in afterCreate and supplies
 * an Rx transformer that runs work on the io scheduler and delivers results on the ui scheduler.
 * The field stays null until afterCreate has run.
 */
package com.nd.ele.android.exp.wq.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.inject.component.AppComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import rx.Observable;

public abstract class BaseWqFragment extends BaseCoreFragment {

    @Inject
    DataLayer mDataLayer;

    public BaseWqFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Subclasses that override this must call super first, or mDataLayer stays null.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // 注入 DataLayer
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    /**
     * Each call returns a new Transformer; it is meant for use with compose on a stream before
     * subscribing.
     */
    @Override
    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Observable<T> observable) {
                // Applies the base class's transformer() first, then sets subscription on the io
                // scheduler and observation on the ui scheduler, so subscribers receive results on
                // the ui scheduler.
                return observable.compose(BaseWqFragment.this.<T>transformer())
                        .subscribeOn(SchedulerProvider.getInstance().io())
                        .observeOn(SchedulerProvider.getInstance().ui());
            }
        };
    }
}
