/*
 * Wraps DataLayerModule.provideAnswerService as a Dagger Factory. Each get asks the module again
 * and holds no result, so a single shared AnswerService depends on outer scoping. A null return is
 * turned into a NullPointerException, since the method is not marked @Nullable.
 */
package com.nd.ele.android.exp.core.data.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideAnswerServiceFactory
        implements Factory<DataLayer.AnswerService> {
    private final DataLayerModule module;

    public DataLayerModule_ProvideAnswerServiceFactory(DataLayerModule module) {
        // Checked only with assertions enabled; a null module otherwise surfaces on the first get.
        assert module != null;
        this.module = module;
        // Never runs; only references the Hack class.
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
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }
}
