/*
 * Dagger module that supplies the question-and-answer data layer: three provider methods each
 * build one service implementation, and provideDataLayer combines them into a single DataLayer.
 * Every provider is scoped @Singleton, so within a component that honours that scope each object
 * is built once and then shared.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.impl.MyStudyManager;
import com.nd.hy.android.sdp.qa.service.impl.QaManager;
import com.nd.hy.android.sdp.qa.service.impl.QaWebManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * 数据访问层模块
 */
@dagger.Module
public class DataLayerModule {
    public DataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public DataLayer.QaService provideQaService() {
        return new QaManager();
    }

    @Provides
    @Singleton
    public DataLayer.QaWebService provideQaWebService() {
        return new QaWebManager();
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.QaService qaService, DataLayer.QaWebService qaWebService,
                                      DataLayer.QaMyStudyService myStudyService) {
        return new DataLayer(qaService, qaWebService, myStudyService);
    }

    @Provides
    @Singleton
    public DataLayer.QaMyStudyService provideQaMyStudyService() {
        return new MyStudyManager();
    }

}
