/*
 * Provider for RequestInterceptor. Each get() delegates to
 * EleTagDataModule.provideRequestInterceptor and rejects a null result.
 */
package com.nd.hy.android.search.tag.depend;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

public final class EleTagDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final EleTagDataModule module;

  public EleTagDataModule_ProvideRequestInterceptorFactory(EleTagDataModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public RequestInterceptor get() {  
    // The module as shown never returns null here, since it falls back to a no-op interceptor.
    RequestInterceptor provided = module.provideRequestInterceptor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(EleTagDataModule module) {  
    return new EleTagDataModule_ProvideRequestInterceptorFactory(module);
  }
}
