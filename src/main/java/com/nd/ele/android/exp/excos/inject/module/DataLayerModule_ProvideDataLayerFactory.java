/*
 * Produces a DataLayer by asking the module for one built around the ExamService taken from the
 * injected provider, and refuses a null result.
 */
package com.nd.ele.android.exp.excos.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.ExamService> examServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module, Provider<DataLayer.ExamService> examServiceProvider) {  
    assert module != null;
    this.module = module;
    assert examServiceProvider != null;
    this.examServiceProvider = examServiceProvider;
  }

  @Override
  public DataLayer get() {  
    // Asks for the ExamService on every get. When that provider is scoped, as in
    // DaggerProAppComponent, the same service comes back each time.
    DataLayer provided = module.provideDataLayer(examServiceProvider.get());
    // A null from the module becomes a NullPointerException here instead of reaching the field
    // being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.ExamService> examServiceProvider) {  
    return new DataLayerModule_ProvideDataLayerFactory(module, examServiceProvider);
  }
}
