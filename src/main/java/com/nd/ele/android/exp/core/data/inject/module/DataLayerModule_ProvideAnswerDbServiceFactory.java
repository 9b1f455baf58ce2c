/*
 * Wraps DataLayerModule.provideAnswerDbService as a Dagger Factory. get calls the module every
 * time, so any sharing of one instance must come from whatever wraps this factory. A null result
 * becomes a NullPointerException because the provider method is not marked @Nullable.
 */
package com.nd.ele.android.exp.core.data.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideAnswerDbServiceFactory
        implements Factory<DataLayer.AnswerDbService> {
    private final DataLayerModule module;

    public DataLayerModule_ProvideAnswerDbServiceFactory(DataLayerModule module) {
        // The assert checks only with assertions enabled; a null module otherwise fails on the
        // first get.
        assert module != null;
        this.module = module;
        // Never runs; only references the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DataLayer.AnswerDbService> create(DataLayerModule module) {
        return new DataLayerModule_ProvideAnswerDbServiceFactory(module);
    }

    @Override
    public DataLayer.AnswerDbService get() {
        DataLayer.AnswerDbService result = module.provideAnswerDbService();
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }
}
