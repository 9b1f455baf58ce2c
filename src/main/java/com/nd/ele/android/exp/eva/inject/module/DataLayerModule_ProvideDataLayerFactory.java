/*
 * Dagger Factory that builds a DataLayer by asking the exam-service provider for a service and
 * passing it to DataLayerModule.provideDataLayer. get keeps no cache itself, so whether callers
 * share one instance depends on how this factory is wrapped.
 */
package com.nd.ele.android.exp.eva.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.ExamService> examServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(
      DataLayerModule module, Provider<DataLayer.ExamService> examServiceProvider) {
    assert module != null;
    this.module = module;
    assert examServiceProvider != null;
    this.examServiceProvider = examServiceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer get() {
    // The service is fetched before the module method runs, so a failure in that provider surfaces
    // first.
    DataLayer provided = module.provideDataLayer(examServiceProvider.get());
    // A null from the module is turned into an immediate exception here rather than reaching an
    // injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(
      DataLayerModule module, Provider<DataLayer.ExamService> examServiceProvider) {
    return new DataLayerModule_ProvideDataLayerFactory(module, examServiceProvider);
  }
}
