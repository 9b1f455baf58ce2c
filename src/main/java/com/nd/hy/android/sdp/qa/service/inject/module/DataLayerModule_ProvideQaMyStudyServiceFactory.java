/*
 * Factory that produces the my-study service by delegating each get call to the module's
 * provideQaMyStudyService and rejecting a null result with a NullPointerException. It keeps no
 * instance of its own, so every call here runs the module method again.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideQaMyStudyServiceFactory implements Factory<DataLayer.QaMyStudyService> {
  private final DataLayerModule module;
  
  /**
   * The module must be non-null, but the assert enforces this only when assertions are enabled.
   */
  public DataLayerModule_ProvideQaMyStudyServiceFactory(DataLayerModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.QaMyStudyService get() {  
    DataLayer.QaMyStudyService provided = module.provideQaMyStudyService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.QaMyStudyService> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideQaMyStudyServiceFactory(module);
  }
}
