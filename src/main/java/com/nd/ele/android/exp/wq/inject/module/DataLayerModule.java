/*
 * Supplies the five data services, each as a new manager instance, and a DataLayer built from
 * them. Each method is marked @Singleton, and the shown component wraps each factory in a
 * ScopedProvider, so one component holds one instance of each.
 */
package com.nd.ele.android.exp.wq.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.ExamManager;
import com.nd.ele.android.exp.data.service.manager.ResourceGatewayManager;
import com.nd.ele.android.exp.data.service.manager.WqGatewayManager;
import com.nd.ele.android.exp.data.service.manager.WqManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DataLayerModule {

    @Provides
    @Singleton
    public DataLayer.AnswerService provideAnswerService() {
        return new AnswerManager();
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.WqService wqService, DataLayer.WqGatewayService wqGatewayService, DataLayer.ExamService examService, DataLayer.AnswerService answerService, DataLayer.ResourceGatewayService resourceGatewayService) {
        return new DataLayer(wqService, wqGatewayService, examService, answerService, resourceGatewayService);
    }

    @Provides
    @Singleton
    public DataLayer.ExamService provideExamService() {
        return new ExamManager();
    }

    @Provides
    @Singleton
    public DataLayer.ResourceGatewayService provideResourceGatewayService() {
        return new ResourceGatewayManager();
    }

    @Provides
    @Singleton
    public DataLayer.WqGatewayService provideWqGatewayService() {
        return new WqGatewayManager();
    }

    @Provides
    @Singleton
    public DataLayer.WqService provideWqService() {
        return new WqManager();
    }
}
