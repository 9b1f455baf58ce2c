/*
 * Declares how the data-layer objects are built: three service implementations are created
 * directly and combined into one DataLayer. Each method is marked Singleton, and the component
 * wraps each in a scoped provider, so one component builds each object at most once.
 */
package com.nd.ele.android.exp.main.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.PkGatewayManager;
import com.nd.ele.android.exp.data.service.manager.PkManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * 数据层
 */
@dagger.Module
public class DataLayerModule {

    public DataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The three arguments come from the service providers below, so the DataLayer receives the
     * same service instances that other consumers of this component would see.
     */
    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.PkService pkService,
                                      DataLayer.PkGatewayService pkGatewayService,
                                      DataLayer.AnswerService answerService) {
        return new DataLayer(pkService, pkGatewayService, answerService);
    }


    @Provides
    @Singleton
    public DataLayer.AnswerService provideAnswerService() {
        // Creates a new AnswerManager on every call; the once-per-component guarantee comes from
        // the scoped provider that wraps this method, not from the method itself.
        return new AnswerManager();
    }

    @Provides
    @Singleton
    public DataLayer.PkService providePkService() {
        return new PkManager();
    }

    @Provides
    @Singleton
    public DataLayer.PkGatewayService providePkGatewayService() {
        return new PkGatewayManager();
    }
}
