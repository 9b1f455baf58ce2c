/*
 * Adapts DataLayerModule.provideAnswerService to the provider interface so the component can wrap
 * it in a scoped provider. Each get calls the module again and does not cache.
 */
package com.nd.ele.android.exp.main.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideAnswerServiceFactory implements Factory<DataLayer.AnswerService> {
    private final DataLayerModule module;

    public DataLayerModule_ProvideAnswerServiceFactory(DataLayerModule module) {
        // Only checked when assertions are enabled; otherwise a null module fails later with a
        // NullPointerException in get.
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DataLayer.AnswerService> create(DataLayerModule module) {
        return new DataLayerModule_ProvideAnswerServiceFactory(module);
    }

    @Override
    public DataLayer.AnswerService get() {
        // A null result is turned into a NullPointerException here, so consumers never receive
        // null from this factory.
        DataLayer.AnswerService result = module.provideAnswerService();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }
}
