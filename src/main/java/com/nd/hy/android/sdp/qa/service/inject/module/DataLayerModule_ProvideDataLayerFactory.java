/*
 * Factory that builds a DataLayer on demand by taking one service from each of three injected
 * providers and passing them to the module's provideDataLayer. The module and providers are fixed
 * at construction. Each get call asks the providers again, so whether services are shared depends
 * on how those providers are scoped.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.QaService> qaServiceProvider;
  private final Provider<DataLayer.QaWebService> qaWebServiceProvider;
  private final Provider<DataLayer.QaMyStudyService> myStudyServiceProvider;
  
  /**
   * Null arguments are caught here only when Java assertions are enabled; otherwise a null is
   * stored and fails later inside get.
   */
  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module, Provider<DataLayer.QaService> qaServiceProvider, Provider<DataLayer.QaWebService> qaWebServiceProvider, Provider<DataLayer.QaMyStudyService> myStudyServiceProvider) {  
    assert module != null;
    this.module = module;
    assert qaServiceProvider != null;
    this.qaServiceProvider = qaServiceProvider;
    assert qaWebServiceProvider != null;
    this.qaWebServiceProvider = qaWebServiceProvider;
    assert myStudyServiceProvider != null;
    this.myStudyServiceProvider = myStudyServiceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer get() {  
    // Java evaluates the arguments left to right, so the providers are called in the order
    // question, web, then my-study service.
    DataLayer provided = module.provideDataLayer(qaServiceProvider.get(), qaWebServiceProvider.get(), myStudyServiceProvider.get());
    // A null from the module is turned into a NullPointerException, so get never returns null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static shortcut for the constructor that takes the same arguments and adds no checks of its
   * own.
   */
  public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.QaService> qaServiceProvider, Provider<DataLayer.QaWebService> qaWebServiceProvider, Provider<DataLayer.QaMyStudyService> myStudyServiceProvider) {  
    return new DataLayerModule_ProvideDataLayerFactory(module, qaServiceProvider, qaWebServiceProvider, myStudyServiceProvider);
  }
}
