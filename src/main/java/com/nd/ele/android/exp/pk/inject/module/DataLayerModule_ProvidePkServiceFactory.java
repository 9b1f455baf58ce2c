/*
 * Wraps providePkService() in a Factory used by the component. get() calls the module on every
 * invocation; single-instance reuse comes from the component's caching wrapper.
 */
package com.nd.ele.android.exp.pk.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvidePkServiceFactory implements Factory<DataLayer.PkService> {
    private final DataLayerModule module;

    public DataLayerModule_ProvidePkServiceFactory(DataLayerModule module) {
        // Skipped when assertions are off; a null module then fails at get().
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DataLayer.PkService> create(DataLayerModule module) {
        return new DataLayerModule_ProvidePkServiceFactory(module);
    }

    @Override
    public DataLayer.PkService get() {
        DataLayer.PkService result = module.providePkService();
        // A null PkService from the module triggers a NullPointerException here.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }
}
