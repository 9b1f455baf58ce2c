/*
 * Adapts DataLayerModule.provideExamService to Dagger's Factory interface, delegating each get()
 * call to the stored module and refusing a null result.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideExamServiceFactory implements Factory<DataLayer.ExamService>{

    private final  DataLayerModule module;

    /**
     * With assertions off, a null module is accepted here and only fails when get() calls it.
     */
    public DataLayerModule_ProvideExamServiceFactory(DataLayerModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DataLayer.ExamService> create(DataLayerModule module){
        return new DataLayerModule_ProvideExamServiceFactory(module);
    }

    @Override
    public DataLayer.ExamService get() {
        DataLayer.ExamService examService = module.provideExamService();
        // The provider is not @Nullable, so null is turned into an immediate exception with a
        // fixed message.
        if (examService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return examService;
    }

}
