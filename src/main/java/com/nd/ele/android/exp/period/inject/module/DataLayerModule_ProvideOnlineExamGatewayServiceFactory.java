/*
 * Supplies the DataLayer.OnlineExamService binding by delegating each get() call to the module's
 * provideOnlineExamGatewayService, which returns a new OnlineExamManager, and rejects a null
 * result.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideOnlineExamGatewayServiceFactory implements Factory<DataLayer.OnlineExamService> {
    private final  DataLayerModule module;

    /**
     * The assert is skipped unless assertions are enabled, so a null module surfaces only as a
     * NullPointerException in get().
     */
    public DataLayerModule_ProvideOnlineExamGatewayServiceFactory(DataLayerModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Factory<DataLayer.OnlineExamService> create(DataLayerModule module){
        return new DataLayerModule_ProvideOnlineExamGatewayServiceFactory(module);
    }

    @Override
    public DataLayer.OnlineExamService get() {
        DataLayer.OnlineExamService onlineExamGatewayService = module.provideOnlineExamGatewayService();
        // Null is refused because the @Provides method is not marked @Nullable; consumers
        // therefore never receive a null service.
        if (onlineExamGatewayService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return onlineExamGatewayService;
    }

}
