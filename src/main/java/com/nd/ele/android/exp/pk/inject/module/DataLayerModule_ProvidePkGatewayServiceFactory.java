/*
 * Wraps providePkGatewayService() in a Factory for the component. Every get() asks the module
 * again, so reuse of one gateway service comes only from the component's ScopedProvider.
 */
package com.nd.ele.android.exp.pk.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvidePkGatewayServiceFactory implements Factory<DataLayer.PkGatewayService> {
    private final DataLayerModule module;

    public DataLayerModule_ProvidePkGatewayServiceFactory(DataLayerModule module) {
        // With assertions disabled, a null module slips through and fails on the first get().
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DataLayer.PkGatewayService> create(DataLayerModule module) {
        return new DataLayerModule_ProvidePkGatewayServiceFactory(module);
    }

    @Override
    public DataLayer.PkGatewayService get() {
        DataLayer.PkGatewayService result = module.providePkGatewayService();
        // Turns a null from the module into an immediate NullPointerException.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }
}
