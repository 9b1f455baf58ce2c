/*
 * Dagger module that supplies one shared DataLayer, built from six service objects that it creates
 * with no-argument manager constructors. Dagger resolves the six service bindings first and passes
 * their results into provideDataLayer, so the DataLayer never has to be wired by hand. The
 * @Singleton scope means each binding is created once per component that installs this module and
 * then reused by every injection point.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.ExamManager;
import com.nd.ele.android.exp.data.service.manager.OnlineExamManager;
import com.nd.ele.android.exp.data.service.manager.PeriodGatewayManager;
import com.nd.ele.android.exp.data.service.manager.PeriodManager;
import com.nd.ele.android.exp.data.service.manager.ResourceGatewayManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DataLayerModule {

    public DataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Arguments are forwarded in the DataLayer constructor's order; because each one is a
     * different interface type, a reordered constructor would fail to compile rather than silently
     * mix up services.
     */
    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.PeriodService periodService,
                                                 DataLayer.PeriodGatewayService periodGatewayService,
                                                 DataLayer.OnlineExamService onlineExamService,
                                                 DataLayer.ExamService examService,
                                                 DataLayer.AnswerService answerService,
                                                 DataLayer.ResourceGatewayService resourceGatewayService) {
        return new DataLayer(periodService,
                periodGatewayService,
                onlineExamService,
                examService,
                answerService,
                resourceGatewayService);
    }
    /**
     * Each provider below binds one DataLayer service interface to its concrete manager; changing
     * the returned class here swaps the implementation for every place that injects that
     * interface.
     */
    @Provides
    @Singleton
    public DataLayer.PeriodService providePeriodService() {
        return new PeriodManager();
    }

    @Provides
    @Singleton
    public DataLayer.PeriodGatewayService providePeriodGatewayService() {
        return new PeriodGatewayManager();
    }

    @Provides
    @Singleton
    public DataLayer.OnlineExamService provideOnlineExamGatewayService() {
        return new OnlineExamManager();
    }

    @Provides
    @Singleton
    public DataLayer.ExamService provideExamService() {
        return new ExamManager();
    }

    @Provides
    @Singleton
    public DataLayer.AnswerService provideAnswerService() {
        return new AnswerManager();
    }

    @Provides
    @Singleton
    public DataLayer.ResourceGatewayService provideResourceGatewayService() {
        return new ResourceGatewayManager();
    }

}
