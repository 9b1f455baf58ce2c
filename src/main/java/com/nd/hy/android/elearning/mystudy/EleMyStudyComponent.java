/*
 * Serves as the my-study module's component entry. It registers a lazy initialiser, maps page
 * names to activities, and forwards events to EleMyStudyAppHelper. initLazy stores the component
 * in the static sComponent and subscribes to ready, which runs init on the SchedulerFactory IO
 * scheduler. init reads sComponent's environment, so sComponent must be set before ready is
 * subscribed. init is synchronized and guarded by sHasInit, so repeated subscriptions run the
 * helper setup only once. Navigation first sets ModuleCallFactory.POLICY from the URI, then starts
 * a screen.
 */
package com.nd.hy.android.elearning.mystudy;

import android.content.Context;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.elearning.mystudy.entrance.EleMystudyEntranceActivity;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.view.EleMyStudyActivity;
import com.nd.hy.android.elearning.mystudy.view.enroll.EleMyStudyMyEnrollActivity;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterActivity;
import com.nd.hy.android.elearning.mystudy.view.mine.EleMineActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyCompletedActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyLearningActivity;
import com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchActivity;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;

public class EleMyStudyComponent extends ComponentBase {

    private static final String TAG = "EleMyStudyComponent";
    private static final String MY_STUDY_MAIN = "main"; //首页
    private static final String MY_STUDY_LEARNING = "learning"; //我的课程-学习中的课程
    private static final String MY_STUDY_LEARNED = "learned"; //我的课程-学完的课程列表
    private static final String MY_STUDY_SEARCH = "search"; //课程搜索
    private static final String MY_STUDY_EXAM = "exam"; //考试中心
    private static final String MY_QA = "myqa"; //我的问答
    private static final String MY_ENROLL = "signup"; //我的报名
    private static final String MY_MINE = "mine"; //个人中心

    /**
     * Shared by all instances and by static callers; each initLazy call writes it, and init and
     * afterInit read it.
     */
    public static ComponentBase sComponent;

    /**
     * Set only after both helper setup calls return, so a setup that throws leaves it false and a
     * later ready subscription can try again.
     */
    private static boolean sHasInit = false;
    /**
     * 记录组件, 登记就绪的Observable并异步执行初始化
     */
    public static void initLazy(ComponentBase componentBase) {
        // Must be assigned before ready is subscribed, because init reads this component's
        // environment.
        sComponent = componentBase;
        Observable<Boolean> ready = ready();
        // The same deferred observable is also given to LazyInitManager under the emylearn key.
        // Each subscriber reruns the deferred block, and the sHasInit guard turns later runs into
        // no-ops.
        LazyInitManager.putReadyObservable("emylearn", ready);
        ready.subscribe();
    }

    @Override
    public void onInit() {
        initLazy(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Registers the static sComponent, which onInit has just set to this instance.
        EleMyStudyAppHelper.register(sComponent);
    }

    /**
     * Synchronized so that two concurrent ready subscriptions cannot both pass the sHasInit check
     * and run the setup twice.
     */
    public static synchronized void init() {
        if (sHasInit) {
            return;
        }
        Log.i(TAG, "mystudy module version:[7.0.1-rc3]");
        // Start time in milliseconds; the second log line prints the milliseconds taken by both
        // helper calls.
        Long onInitTime = new Date().getTime();
        // onInit runs before afterInit, and both receive the application context rather than an
        // activity.
        EleMyStudyAppHelper.onInit(AppContextUtils.getContext(), sComponent.getEnvironment());
        EleMyStudyAppHelper.afterInit(AppContextUtils.getContext(), sComponent.getEnvironment(), sComponent);
        Log.i(TAG, "onInit=EleMyStudyComponent,,,,"+ String.valueOf(new Date().getTime()-onInitTime));
        sHasInit = true;
    }

    private void paramesRead(PageUri pageUri) {
        if ("mutual".equalsIgnoreCase(pageUri.getParamHaveURLDecoder("policy"))) {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.MUTUAL_CMP;
        } else {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.PUB_CMP;
        }
    }

    @Override
    public void onDestroy() {
        EleMyStudyAppHelper.componentDestory();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The policy is updated even though the wrapper chosen below does not depend on it.
        paramesRead(pageUri);

        PageWrapper wrapper;

        // Only test maps to a different screen; main and every other name map to the main study
        // activity. A null page name throws a NullPointerException from the string switch.
        switch (pageUri.getPageName()) {
            case MY_STUDY_MAIN:
                wrapper = new PageWrapper(EleMyStudyActivity.class.getName());
                break;
            case "test":
                wrapper = new PageWrapper(EleMystudyEntranceActivity.class.getName());
                break;
            default:
                wrapper = new PageWrapper(EleMyStudyActivity.class.getName());
                break;
        }
        return wrapper;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // When no user is logged in, the login page is opened with the application context and the
        // requested page is dropped; the policy is not updated on that path.
        if (!UCManagerUtil.isUserLogin()) {
            AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
        } else {
            paramesRead(pageUri);
            // Names are compared exactly and case-sensitively, and an unmatched name does nothing.
            // For myqa no activity starts here; the question-answer facade makes its call instead.
            if (MY_STUDY_MAIN.equals(pageUri.getPageName())) {
                EleMyStudyActivity.start(context, true);
            } else if (MY_STUDY_LEARNING.equals(pageUri.getPageName())) {
                EleMyStudyLearningActivity.start(context);
            } else if (MY_STUDY_LEARNED.equals(pageUri.getPageName())) {
                EleMyStudyCompletedActivity.start(context);
            } else if (MY_STUDY_SEARCH.equals(pageUri.getPageName())) {
                EleKeywordSearchActivity.start(context);
            } else if (MY_STUDY_EXAM.equals(pageUri.getPageName())) {
                EleMyStudyExamCenterActivity.start(context);
            } else if (MY_QA.equals(pageUri.getPageName())) {
                ModuleCallFactory.getMyStudyFacade().getQuestionAnswer().doAPICall();
            } else if (MY_ENROLL.equals(pageUri.getPageName())) {
                // The header title is read with URL decoding before it is passed to the enroll
                // screen.
                EleMyStudyMyEnrollActivity.start(context, pageUri.getParamHaveURLDecoder("headerTitle"));
            } else if (MY_MINE.contentEquals(pageUri.getPageName())) {
                EleMineActivity.start(context);
            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable data) {
        // The event goes to the helper first, then to the base class, whose result is returned.
        EleMyStudyAppHelper.receiveEvent(context, eventName, data);
        return super.receiveEvent(context, eventName, data);
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String eventName, MapScriptable data) {
        // This overload only forwards to the base class, so the helper does not see events that
        // arrive with an SmcContext.
        return super.receiveEvent(smcContext, eventName, data);
    }

    public static Observable<Boolean> ready() {
        // defer holds init back until subscription, so building the observable alone runs nothing.
        // The work runs on the IO scheduler, and the true value is delivered on the Android main
        // thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
    }
}
