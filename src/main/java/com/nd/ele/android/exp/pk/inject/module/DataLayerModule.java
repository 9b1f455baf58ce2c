/*
 * Supplies the data services: each provide method creates a new manager object per call, and
 * provideDataLayer bundles the three services into one DataLayer. The @Singleton marks take effect
 * only through the component, which caches one result per provider.
 */
package com.nd.ele.android.exp.pk.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.PkGatewayManager;
import com.nd.ele.android.exp.data.service.manager.PkManager;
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

    @Provides
    @Singleton
    public DataLayer.AnswerService provideAnswerService() {
        return new AnswerManager();
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.PkService pkService,
                                      DataLayer.PkGatewayService gatewayPkService,
                                      DataLayer.AnswerService answerService) {
        // The component feeds these arguments from its cached providers, so the services inside
        // the DataLayer are the component's single instances, passed in the order PK, gateway,
        // answer.
        return new DataLayer(pkService, gatewayPkService, answerService);
    }
}
