/*
 * Adapts provideAnswerService() to a Factory that the component can wrap in a caching provider.
 * Each get() calls the module again and caches nothing itself.
 */
package com.nd.ele.android.exp.pk.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideAnswerServiceFactory implements Factory<DataLayer.AnswerService> {
    private final DataLayerModule module;

    public DataLayerModule_ProvideAnswerServiceFactory(DataLayerModule module) {
        // When assertions are disabled, a null module is not caught here and fails later inside
        // get().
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
        DataLayer.AnswerService result = module.provideAnswerService();
        // A null result becomes an immediate NullPointerException instead of reaching dependants.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }
}
