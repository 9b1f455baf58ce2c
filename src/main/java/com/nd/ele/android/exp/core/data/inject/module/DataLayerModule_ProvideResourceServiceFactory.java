/*
 * Wraps DataLayerModule.provideResourceService, which supplies the ResourceGatewayService, as a
 * Dagger Factory. Each get asks the module again without caching, so sharing one instance relies
 * on outer scoping. A null result is rejected with a NullPointerException because the method is
 * not @Nullable.
 */
package com.nd.ele.android.exp.core.data.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideResourceServiceFactory
        implements Factory<DataLayer.ResourceGatewayService> {
    private final DataLayerModule module;

    public DataLayerModule_ProvideResourceServiceFactory(DataLayerModule module) {
        // The assert runs only with assertions enabled; a null module is otherwise stored and
        // fails on the first get.
        assert module != null;
        this.module = module;
        // Never runs; only references the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DataLayer.ResourceGatewayService> create(DataLayerModule module) {
        return new DataLayerModule_ProvideResourceServiceFactory(module);
    }

    @Override
    public DataLayer.ResourceGatewayService get() {
        DataLayer.ResourceGatewayService result = module.provideResourceService();
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }
}
