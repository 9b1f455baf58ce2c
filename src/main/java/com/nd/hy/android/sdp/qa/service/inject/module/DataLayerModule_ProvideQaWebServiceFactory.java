/*
 * Factory for the web question service that forwards every get call to the module's
 * provideQaWebService and turns a null result into a NullPointerException.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideQaWebServiceFactory implements Factory<DataLayer.QaWebService> {
  private final DataLayerModule module;
  
  public DataLayerModule_ProvideQaWebServiceFactory(DataLayerModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.QaWebService get() {  
    DataLayer.QaWebService provided = module.provideQaWebService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to calling the constructor; lets callers obtain the factory through a static
   * method.
   */
  public static Factory<DataLayer.QaWebService> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideQaWebServiceFactory(module);
  }
}
