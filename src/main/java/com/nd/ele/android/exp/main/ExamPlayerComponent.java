/*
 * Connects the exam player to the app factory's component lifecycle and passes page and event
 * requests on to ExpPlatformHelper. onInit keeps this instance in a static field and registers a
 * deferred readiness Observable with LazyInitManager under COMPONENT_KEY. On subscription, init()
 * runs on an io thread and true is emitted on the main thread. init() runs its body once: it needs
 * onInit to have stored the instance first, and if the instance is null it returns without setting
 * the flag, so a later subscription can retry. afterInit sets up ElearningConfigs and the helper
 * with this instance.
 */
package com.nd.ele.android.exp.main;

import android.content.Context;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.main.common.constants.ComponentConstants;
import com.nd.ele.android.exp.main.common.helper.ExpPlatformHelper;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 题库组件。
 */
public class ExamPlayerComponent extends ComponentBase {

    /**
     * 日志TAG
     */
    public static final String TAG = "ExamPlayerComponent";
    /**
     * Set to true only after ExpPlatformHelper.onInit has run, so a failed attempt leaves it
     * false.
     */
    private static boolean sHasInit;
    /**
     * Holds the instance most recently passed through onInit; init() reads it because init() is
     * static.
     */
    private static ExamPlayerComponent mExamPlayerComponent;

    public ExamPlayerComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 组件的公共init方法。
     */
    public static synchronized void init() {
        // A second call, for example from a repeated subscription to ready(), stops here without
        // calling the helper again.
        if (sHasInit) {
            ExpLog.d(TAG + "#init()", "sHasInit is true.");
            return;
        }

        ExpLog.d(TAG + "#init()", "start");

        // Happens when init() runs before onInit; returning without setting sHasInit lets a later
        // call finish the work.
        if (mExamPlayerComponent == null) {
            ExpLog.d(TAG + "#init()", "fail, mExamPlayerComponent is null.");
            return;
        }

        ExpPlatformHelper.getInstance().onInit(mExamPlayerComponent);

        sHasInit = true;
        ExpLog.d(TAG + "#init()", "end");
    }

    /**
     * Because of defer, init() is not run when onInit builds this Observable but on each
     * subscription, with the work on Schedulers.io() and the result delivered on the Android main
     * thread.
     */
    private static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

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

        ExpLog.d(TAG + "#afterInit()", "start");
        ElearningConfigs.init(this);
        ExpPlatformHelper.getInstance().afterInit(this);
        ExpLog.d(TAG + "#afterInit()", "end");
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return ExpPlatformHelper.getInstance().getPage(context, pageUri);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        ExpPlatformHelper.getInstance().goPage(context, pageUri);
    }

    /**
     * Opens no page and never calls the listener.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onInit() {
        // The app context is set and marked ready before the instance is stored and the readiness
        // Observable registered, so init() work triggered by that Observable finds both in place.
        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);
        mExamPlayerComponent = this;
        LazyInitManager.putReadyObservable(ComponentConstants.COMPONENT_KEY, ready());
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventId, MapScriptable paramMapScriptable) {
        ExpPlatformHelper.getInstance().receiveEvent(context, eventId, paramMapScriptable);
        // The helper handles the event first; the value returned is whatever the base class
        // returns.
        return super.receiveEvent(context, eventId, paramMapScriptable);
    }
}
