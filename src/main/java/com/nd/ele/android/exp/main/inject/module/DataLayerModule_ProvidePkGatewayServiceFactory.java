/*
 * Adapts DataLayerModule.providePkGatewayService to the provider interface for the component's
 * scoped PkGatewayService provider. Every get delegates to the module without caching.
 */
package com.nd.ele.android.exp.main.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvidePkGatewayServiceFactory implements Factory<DataLayer.PkGatewayService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvidePkGatewayServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Factory<DataLayer.PkGatewayService> create(DataLayerModule module) {
    return new DataLayerModule_ProvidePkGatewayServiceFactory(module);
  }

  @Override
  public DataLayer.PkGatewayService get() {
    // Calls the module on each get; the component's scoped wrapper keeps the first result.
    DataLayer.PkGatewayService result = module.providePkGatewayService();
    // Null from the module becomes a NullPointerException instead of reaching consumers.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
