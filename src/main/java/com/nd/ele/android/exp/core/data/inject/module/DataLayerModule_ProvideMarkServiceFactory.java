/*
 * Wraps DataLayerModule.provideMarkService as a Dagger Factory. Every get calls the module afresh,
 * keeping nothing, so one shared MarkService needs scoping outside this class. A null from the
 * module is turned into a NullPointerException because the method is not @Nullable.
 */
package com.nd.ele.android.exp.core.data.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideMarkServiceFactory
        implements Factory<DataLayer.MarkService> {
    private final DataLayerModule module;

    public DataLayerModule_ProvideMarkServiceFactory(DataLayerModule module) {
        // Only checked with assertions enabled; a null module otherwise fails when get first runs.
        assert module != null;
        this.module = module;
        // Never runs; only references the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DataLayer.MarkService> create(DataLayerModule module) {
        return new DataLayerModule_ProvideMarkServiceFactory(module);
    }

    @Override
    public DataLayer.MarkService get() {
        DataLayer.MarkService result = module.provideMarkService();
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }
}
