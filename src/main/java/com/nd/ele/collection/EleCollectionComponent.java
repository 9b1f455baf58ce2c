/*
 * Entry component for the collection module: it forwards page requests and lifecycle callbacks to
 * the shared platform helper and defers the heavy setup. onInit only records the instance and
 * registers a ready observable. The first subscriber to that observable runs init() on an IO
 * thread, which runs the helper's onInit once and marks the module initialised.
 */
package com.nd.ele.collection;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.ele.collection.common.helper.CollectionPlatformHelper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EleCollectionComponent extends ComponentBase {

    /**
     * Set in onInit; init() cannot proceed while it is still null.
     */
    private static EleCollectionComponent mCollectionComponent;
    /**
     * Stays false when init runs before onInit, so a later call can still succeed.
     */
    private static boolean sHasInit;

    @Override
    public void afterInit() {
        Ln.d("start");
        CollectionPlatformHelper.getInstance().afterInit(this);
        Ln.d("end");
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return CollectionPlatformHelper.getInstance().getPage(context, pageUri);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        CollectionPlatformHelper.getInstance().goPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void onDestroy() {
        Ln.d("start");
        CollectionPlatformHelper.getInstance().onDestroy();
        Ln.d("end");
    }

    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);
        mCollectionComponent = this;
        // Registers the observable under the module key instead of initialising now; nothing heavy
        // runs until something subscribes.
        LazyInitManager.putReadyObservable("com.nd.sdp.component.elearning-collection", ready());
    }

    /**
     * Synchronized on the class, so concurrent subscribers run the helper's onInit at most once.
     */
    public synchronized static void init() {
        if (sHasInit) {
            Ln.d("sHasInit is true.");
        } else {
            Ln.d("start");
            if (mCollectionComponent == null) {
                Ln.e("fail, mCollectionComponent is null.");
            } else {
                CollectionPlatformHelper.getInstance().onInit(mCollectionComponent);
                sHasInit = true;
                Ln.d("end");
            }
        }
    }

    public static Observable<Boolean> ready() {
        // defer makes init() run on each subscription, not when ready() is called. The work runs
        // on the IO scheduler and true arrives on the main thread; once sHasInit is set, later
        // subscriptions just emit true.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
