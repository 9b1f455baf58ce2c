/*
 * Builds a DataLayer by asking five providers for the pk, resource, answer, answer-db and mark
 * services and passing them, in that order, to DataLayerModule.provideDataLayer. Nothing is cached
 * here: each get pulls from every provider and calls the module again, so unscoped providers give
 * five new managers and a new DataLayer per call. A null result is rejected with a
 * NullPointerException since the provider method is not @Nullable.
 */
package com.nd.ele.android.exp.core.data.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
    private final DataLayerModule module;
    /**
     * One provider per provideDataLayer argument; they are held, not resolved, so services are
     * created only when get runs.
     */
    private final Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider;
    private final Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider;
    private final Provider<DataLayer.AnswerService> answerServiceProvider;
    private final Provider<DataLayer.AnswerDbService> answerDbServiceProvider;
    private final Provider<DataLayer.MarkService> markServiceProvider;

    public DataLayerModule_ProvideDataLayerFactory(
            DataLayerModule module,
            Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider,
            Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider,
            Provider<DataLayer.AnswerService> answerServiceProvider,
            Provider<DataLayer.AnswerDbService> answerDbServiceProvider,
            Provider<DataLayer.MarkService> markServiceProvider) {
        // These asserts fire only with assertions enabled; without them a null provider is stored
        // and shows up as a NullPointerException on the first get.
        assert module != null;
        this.module = module;
        assert pkGatewayServiceProvider != null;
        this.pkGatewayServiceProvider = pkGatewayServiceProvider;
        assert resourceGatewayServiceProvider != null;
        this.resourceGatewayServiceProvider = resourceGatewayServiceProvider;
        assert answerServiceProvider != null;
        this.answerServiceProvider = answerServiceProvider;
        assert answerDbServiceProvider != null;
        this.answerDbServiceProvider = answerDbServiceProvider;
        assert markServiceProvider != null;
        this.markServiceProvider = markServiceProvider;
        // Never runs; only references the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DataLayer> create(
            DataLayerModule module,
            Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider,
            Provider<DataLayer.ResourceGatewayService> resourceGatewayServiceProvider,
            Provider<DataLayer.AnswerService> answerServiceProvider,
            Provider<DataLayer.AnswerDbService> answerDbServiceProvider,
            Provider<DataLayer.MarkService> markServiceProvider) {
        return new DataLayerModule_ProvideDataLayerFactory(
                module,
                pkGatewayServiceProvider,
                resourceGatewayServiceProvider,
                answerServiceProvider,
                answerDbServiceProvider,
                markServiceProvider);
    }

    @Override
    public DataLayer get() {
        // Arguments are evaluated left to right, so services are requested in pk, resource,
        // answer, answer-db, mark order before the module call; an exception from one stops the
        // remaining requests.
        DataLayer result =
                module.provideDataLayer(
                        pkGatewayServiceProvider.get(),
                        resourceGatewayServiceProvider.get(),
                        answerServiceProvider.get(),
                        answerDbServiceProvider.get(),
                        markServiceProvider.get());
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }
}
