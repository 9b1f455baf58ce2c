/*
 * Supplies the DataLayer.ResourceGatewayService binding by delegating each get() call to the
 * module's provideResourceGatewayService, which returns a new ResourceGatewayManager; a null
 * result is rejected.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideResourceGatewayServiceFactory implements Factory<DataLayer.ResourceGatewayService> {
    private final  DataLayerModule module;

    /**
     * The assert takes effect only when assertions are enabled, so a null module would otherwise
     * fail with a NullPointerException at get().
     */
    public DataLayerModule_ProvideResourceGatewayServiceFactory(DataLayerModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DataLayer.ResourceGatewayService> create(DataLayerModule module){
        return new DataLayerModule_ProvideResourceGatewayServiceFactory(module);
    }

    @Override
    public DataLayer.ResourceGatewayService get() {
        DataLayer.ResourceGatewayService resourceGatewayService = module.provideResourceGatewayService();
        // Because the provider is not @Nullable, null is reported immediately instead of reaching
        // the class that injects the service.
        if (resourceGatewayService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return resourceGatewayService;

    }

}
