/*
 * Builds a DataLayer from the module and three service providers. get() pulls one value from each
 * provider in the order PK, gateway, answer and passes them to provideDataLayer. This factory
 * caches nothing, so each get() makes a new DataLayer. The component wraps it in a ScopedProvider
 * so it runs once per component.
 */
package com.nd.ele.android.exp.pk.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
    private final DataLayerModule module;
    private final Provider<DataLayer.PkService> pkServiceProvider;
    private final Provider<DataLayer.PkGatewayService> pkGatewayServiceProvider;
    private final Provider<DataLayer.AnswerService> answerServiceProvider;

    /**
     * Providers are stored rather than resolved, so no service object is created until get(). The
     * asserts only fire when assertions are enabled; otherwise a null argument fails later in
     * get().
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
        // If any service provider throws, no DataLayer is made and that exception propagates
        // unchanged.
        DataLayer result = module.provideDataLayer(pkServiceProvider.get(), pkGatewayServiceProvider.get(), answerServiceProvider.get());
        // A null DataLayer from the module is reported here as a NullPointerException, not passed
        // to the injectors.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }
}
