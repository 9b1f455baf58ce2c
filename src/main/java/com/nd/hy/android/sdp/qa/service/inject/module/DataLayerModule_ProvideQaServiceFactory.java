/*
 * Factory that hands out the question service: each get call runs the module's provideQaService
 * afresh and throws NullPointerException if it returns null. It keeps no instance itself, so any
 * single-instance behaviour has to come from whatever wraps this factory.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideQaServiceFactory implements Factory<DataLayer.QaService> {
  private final DataLayerModule module;
  
  /**
   * The module must be non-null; the assert checks this only when assertions are on.
   */
  public DataLayerModule_ProvideQaServiceFactory(DataLayerModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.QaService get() {  
    DataLayer.QaService provided = module.provideQaService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.QaService> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideQaServiceFactory(module);
  }
}
