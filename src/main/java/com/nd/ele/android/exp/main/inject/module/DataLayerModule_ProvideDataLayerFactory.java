/*
 * Adapts DataLayerModule.provideDataLayer to the provider interface, holding the module plus one
 * provider per service. On each get it pulls all three services from their providers and passes
 * them to the module. The factory itself keeps no result; caching comes from the providers passed
 * in and the scoped provider that wraps this factory.
 */
package com.nd.ele.android.exp.main.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
    private final DataLayerModule module;

    /**
     * In the component this is the scoped PkService provider, so repeated gets yield the same
     * service.
     */
    private final Provider<DataLayer.PkService> pkServiceProvider;

    private final Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider;

    private final Provider<DataLayer.AnswerService> answerServiceProvider;

    /**
     * Asserts run only with assertions enabled; without them null arguments are stored and fail on
     * the first get.
     */
    public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module, Provider<DataLayer.PkService> pkServiceProvider, Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider, Provider<DataLayer.AnswerService> answerServiceProvider) {
        assert module != null;
        this.module = module;
        assert pkServiceProvider != null;
        this.pkServiceProvider = pkServiceProvider;
        assert pkGatewayServiceProvider != null;
        this.pkGatewayServiceProvider = pkGatewayServiceProvider;
        assert answerServiceProvider != null;
        this.answerServiceProvider = answerServiceProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.PkService> pkServiceProvider, Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider, Provider<DataLayer.AnswerService> answerServiceProvider) {
        return new DataLayerModule_ProvideDataLayerFactory(module, pkServiceProvider, pkGatewayServiceProvider, answerServiceProvider);
    }

    @Override
    public DataLayer get() {
        // The three services are fetched in this argument order on every call; with scoped
        // providers this returns cached instances, while unscoped providers would build new ones
        // each time.
        DataLayer result = module.provideDataLayer(pkServiceProvider.get(), pkGatewayServiceProvider.get(), answerServiceProvider.get());
        // A null DataLayer is rejected so injected fields never receive null.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }
}
