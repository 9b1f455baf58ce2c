/*
 * Adapts DataLayerModule.providePkService to the provider interface used by the component's scoped
 * PkService provider. Each get delegates to the module and keeps nothing itself.
 */
package com.nd.ele.android.exp.main.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvidePkServiceFactory implements Factory<DataLayer.PkService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvidePkServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Factory<DataLayer.PkService> create(DataLayerModule module) {
    return new DataLayerModule_ProvidePkServiceFactory(module);
  }

  @Override
  public DataLayer.PkService get() {
    // Fresh call to the module per get; reuse depends on the scoped wrapper.
    DataLayer.PkService result = module.providePkService();
    // Turns a null result into a NullPointerException at the point of creation.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
