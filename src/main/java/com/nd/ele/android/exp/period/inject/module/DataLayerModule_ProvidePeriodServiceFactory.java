/*
 * Adapts DataLayerModule.providePeriodService to Dagger's Factory interface; every get() call
 * delegates to the stored module, which builds a new PeriodManager, and null is rejected.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvidePeriodServiceFactory implements Factory<DataLayer.PeriodService> {

    private final  DataLayerModule module;

    /**
     * With assertions disabled, a null module passes this check and fails only when get() runs.
     */
    public DataLayerModule_ProvidePeriodServiceFactory(DataLayerModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DataLayer.PeriodService> create(DataLayerModule module){
        return new DataLayerModule_ProvidePeriodServiceFactory(module);
    }

    @Override
    public DataLayer.PeriodService get() {
        DataLayer.PeriodService periodService = module.providePeriodService();
        // The binding is non-@Nullable, so any null result stops injection here with a clear
        // message.
        if (periodService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return periodService;
    }

}
