/*
 * Tells Dagger how to build the data layer. Each of the five service methods creates its matching
 * manager, and provideDataLayer takes those five services as parameters and wraps them into one
 * DataLayer. Every method is marked @Singleton, so a component with that scope builds each value
 * at most once and reuses it.
 */
package com.nd.ele.android.exp.core.data.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AnswerDbManager;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.MarkManager;
import com.nd.ele.android.exp.data.service.manager.PkGatewayManager;
import com.nd.ele.android.exp.data.service.manager.ResourceGatewayManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DataLayerModule {
    public DataLayerModule() {
        // Never runs; only references the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call constructs a new manager; sharing comes only from the scope applied around this
     * method.
     */
    @Provides
    @Singleton
    public DataLayer.AnswerDbService provideAnswerDbService() {
        return new AnswerDbManager();
    }

    @Provides
    @Singleton
    public DataLayer.AnswerService provideAnswerService() {
        return new AnswerManager();
    }

    /**
     * Dagger supplies each parameter by its type from the other provider methods here, so adding a
     * service means adding both a provider method and a parameter.
     */
    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.PkGatewayService pkGatewayService,
                                      DataLayer.ResourceGatewayService resourceGatewayService,
                                      DataLayer.AnswerService answerService,
                                      DataLayer.AnswerDbService answerDbService,
                                      DataLayer.MarkService markService) {
        return new DataLayer(pkGatewayService, resourceGatewayService, answerService,
                answerDbService, markService);
    }

    @Provides
    @Singleton
    public DataLayer.MarkService provideMarkService() {
        return new MarkManager();
    }

    @Provides
    @Singleton
    public DataLayer.PkGatewayService providePkService() {
        return new PkGatewayManager();
    }

    @Provides
    @Singleton
    public DataLayer.ResourceGatewayService provideResourceService() {
        return new ResourceGatewayManager();
    }
}
