/*
 * Base class for the service managers: it holds the Retrofit API interfaces and a RestAdapter log,
 * all filled by dependency injection when a manager is constructed. Subclasses reach the APIs only
 * through the getters here and never create them. Because the constructor performs the injection,
 * every subclass instance has its fields set before its own constructor body runs.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.inject.component.DataComponent;
import com.nd.ele.android.exp.data.service.api.AnswerApi;
import com.nd.ele.android.exp.data.service.api.ExamApi;
import com.nd.ele.android.exp.data.service.api.MarkApi;
import com.nd.ele.android.exp.data.service.api.OnlineExamApi;
import com.nd.ele.android.exp.data.service.api.PeriodApi;
import com.nd.ele.android.exp.data.service.api.PeriodGatewayApi;
import com.nd.ele.android.exp.data.service.api.PkApi;
import com.nd.ele.android.exp.data.service.api.PkGatewayApi;
import com.nd.ele.android.exp.data.service.api.ResourceApi;
import com.nd.ele.android.exp.data.service.api.WqApi;
import com.nd.ele.android.exp.data.service.api.WqGatewayApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {

    @Inject
    RestAdapter.Log mLog;

    @Inject
    // 答案信息 Api
    AnswerApi mAnswerApi;

    @Inject
    // 考试的Api
    ExamApi mExamApi;

    @Inject
    // 批阅的Api
    MarkApi mMarkApi;

    @Inject
    // 在线考试 Api
    OnlineExamApi mOnlineExamApi;

    @Inject
    // 周期性考试 Api
    PeriodApi mPeriodApi;

    @Inject
    // 周期性考试 Gateway Api
    PeriodGatewayApi mPeriodGatewayApi;

    @Inject
    // pk Api
    PkApi mPkApi;

    @Inject
    // pk Gateway Api
    PkGatewayApi mPkGatewayApi;

    @Inject
    // 资源服务 Api
    ResourceApi mResourceApi;

    @Inject
    // 错题本 Api
    WqApi mWqApi;

    @Inject
    // 错题本 Gateway Api
    WqGatewayApi mWqGatewayApi;

    public BaseManager() {
        // The fields are filled by direct assignment from BaseManager_MembersInjector, so they
        // must stay visible within this package. DataComponent.Instance must already be available
        // when any manager is created.
        DataComponent.Instance.get().inject(this);
    }

    public AnswerApi getAnswerApi() {
        return mAnswerApi;
    }

    public ExamApi getExamApi() {
        return mExamApi;
    }

    public MarkApi getMarkApi() {
        return mMarkApi;
    }

    public OnlineExamApi getOnlineExamApi() {
        return mOnlineExamApi;
    }

    public PeriodApi getPeriodApi() {
        return mPeriodApi;
    }

    public PeriodGatewayApi getPeriodGatewayApi() {
        return mPeriodGatewayApi;
    }

    public PkApi getPkApi() {
        return mPkApi;
    }

    public PkGatewayApi getPkGatewayApi() {
        return mPkGatewayApi;
    }

    public ResourceApi getResourceApi() {
        return mResourceApi;
    }

    public WqApi getWqApi() {
        return mWqApi;
    }

    public WqGatewayApi getWqGatewayApi() {
        return mWqGatewayApi;
    }

    public void log(String msg) {
        // Forwards the message to the injected RestAdapter log.
        mLog.log(msg);
    }

}
