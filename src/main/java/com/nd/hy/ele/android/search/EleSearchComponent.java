/*
 * Plugs the search module into the host's component framework. onInit passes the component to
 * initLazy, which stores it in a static field and registers a deferred observable under "emylearn"
 * with LazyInitManager. initLazy also subscribes at once, so init runs on an io thread and calls
 * EleSearchAppHelper.onInit exactly once. Page calls first read a "policy" parameter into the
 * static ModuleCallFactory.POLICY and then route by page name. Events are forwarded to
 * EleSearchAppHelper before the base class handles them.
 */
package com.nd.hy.ele.android.search;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.ele.android.search.base.BundleKey;
import com.nd.hy.ele.android.search.util.policy.ModuleCallFactory;
import com.nd.hy.ele.android.search.view.EleKeywordSearchActivity;
import com.nd.hy.ele.android.search.view.test.TestActivity;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EleSearchComponent extends ComponentBase {
    private static final String TAG = "EleSearchComponent";
    /**
     * Set by initLazy and read by init, so init depends on initLazy having run first.
     */
    private static ComponentBase mComponent;
    /**
     * Together with the synchronized init, this makes sure the helper is initialised only once,
     * even when several threads or subscriptions reach init.
     */
    private static boolean sHasInit;


    /**
     * eui初始化
     */
    public static synchronized void init() {

        // A null mComponent here would reach onInit and fail at componentBase.getEnvironment.
        if (!sHasInit) {
            EleSearchAppHelper.getInstance().onInit(AppContextUtils.getContext(), mComponent);
            sHasInit = true;
        }

    }

    public static void initLazy(ComponentBase component) {
        EleSearchComponent.mComponent = component;
        // The same observable is both handed to LazyInitManager and subscribed here. Each
        // subscription runs init again, but sHasInit turns later runs into no-ops.
        Observable<Boolean> observable = ready();
        LazyInitManager.putReadyObservable("emylearn", observable);
        observable.subscribe();
    }

    /**
     * 组件加载Observable
     */
    public static Observable<Boolean> ready() {
        // defer delays init until someone subscribes. subscribeOn moves that work to an io thread,
        // and observeOn delivers the true result on the Android main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void afterInit() {
        super.afterInit();
    }


    @Override
    public PageWrapper getPage(final Context context, PageUri pageUri) {
        // The policy is read before the page name is checked, so every page request resets the
        // global policy, even one for an unknown page.
        paramesRead(pageUri);
        // Only "search_test" gets a page wrapper; any other name returns null.
        if (pageUri.getPageName().equals("search_test")) {
            return new PageWrapper(TestActivity.class.getName());
        } else {
            return null;
        }

    }

    @Override
    public void goPage(final Context context, final PageUri pageUri) {
        paramesRead(pageUri);
        if (pageUri.getPageName().equals(BundleKey.EL_SEARCH)) {
            // Opens keyword search with the fixed value "erecommend" as its second argument.
            EleKeywordSearchActivity.start(context, "erecommend");
        }

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void onDestroy() {
        EleSearchAppHelper.componentDestory();
    }

    @Override
    public void onInit() {
        initLazy(this);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String event, MapScriptable data) {
        // EleSearchAppHelper sees the event first; the base class's result is what gets returned.
        EleSearchAppHelper.receiveEvent(context, event, data);
        return super.receiveEvent(context, event, data);
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String event, MapScriptable mapScriptable) {
        // This SmcContext variant only delegates to the base class and does not notify
        // EleSearchAppHelper.
        return super.receiveEvent(smcContext, event, mapScriptable);
    }

    private void paramesRead(PageUri pageUri) {


        // equalsIgnoreCase is called on the literal, so a missing (null) parameter is safe and
        // falls into PUB_CMP. "Mutual" or "MUTUAL" selects MUTUAL_CMP; "pub", an empty value or
        // null selects PUB_CMP. Because POLICY is static, the most recent page call sets it for
        // the whole module.
        String policy = pageUri.getParamHaveURLDecoder("policy");
        if ("mutual".equalsIgnoreCase(policy)) {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.MUTUAL_CMP;
        } else {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.PUB_CMP;
        }
    }
}
