/*
 * Produces the ExamService by calling the module's method on every get and throws
 * NullPointerException if it returns null. Any caching comes from wrapping this factory, as
 * DaggerProAppComponent does with ScopedProvider.
 */
package com.nd.ele.android.exp.excos.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideExamServiceFactory implements Factory<DataLayer.ExamService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideExamServiceFactory(DataLayerModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DataLayer.ExamService get() {  
    DataLayer.ExamService provided = module.provideExamService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creator called by the component's initialize.
   */
  public static Factory<DataLayer.ExamService> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideExamServiceFactory(module);
  }
}
