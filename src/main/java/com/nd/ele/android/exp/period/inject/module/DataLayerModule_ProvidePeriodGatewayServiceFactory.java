/*
 * Supplies the DataLayer.PeriodGatewayService binding as a Dagger Factory: each get() call asks
 * the stored module for a service, here a new PeriodGatewayManager, and rejects null.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvidePeriodGatewayServiceFactory implements Factory<DataLayer.PeriodGatewayService> {

    private final  DataLayerModule module;

    /**
     * The module reference is the only state; the assert guarding it runs only when assertions are
     * enabled, otherwise null fails later in get().
     */
    public DataLayerModule_ProvidePeriodGatewayServiceFactory(DataLayerModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DataLayer.PeriodGatewayService> create(DataLayerModule module){
        return new DataLayerModule_ProvidePeriodGatewayServiceFactory(module);
    }

    @Override
    public DataLayer.PeriodGatewayService get() {
        DataLayer.PeriodGatewayService periodGatewayService = module.providePeriodGatewayService();
        // A null return breaks the non-@Nullable contract of the binding, so it is reported here
        // with an explicit NullPointerException.
        if (periodGatewayService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return periodGatewayService;
    }

}
