/*
 * Adapts DataLayerModule.provideAnswerService to Dagger's Factory interface: every get() call asks
 * the stored module, which builds a fresh AnswerManager, and any reuse for @Singleton happens
 * outside this class.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideAnswerServiceFactory implements Factory<DataLayer.AnswerService>{
    private final DataLayerModule module;

    /**
     * The assert runs only when assertions are enabled, so normally a null module is stored and
     * fails later with a NullPointerException inside get().
     */
    public DataLayerModule_ProvideAnswerServiceFactory(DataLayerModule module) {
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
        DataLayer.AnswerService answerService = module.provideAnswerService();
        // The binding is not marked @Nullable, so a null result fails here at injection time
        // rather than later in the consumer.
        if (answerService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return answerService;
    }
}
