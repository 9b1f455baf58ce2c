/*
 * Supplies a RequestInterceptor by calling DataClientModule.provideRequestInterceptor, which takes
 * no arguments, on every get(); the only state is the module captured at construction.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

public final class DataClientModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final DataClientModule module;

  public DataClientModule_ProvideRequestInterceptorFactory(DataClientModule module) {  
	// Never runs; only keeps a reference to Hack in the bytecode.
	if (Boolean.FALSE) {
		System.out.println(Hack.class);
	}
	 
    assert module != null;
    this.module = module;
  }

  @Override 
  public RequestInterceptor get() {  
    // No result is cached, so each get() asks the module again and may receive a different
    // interceptor; a null return is turned into a NullPointerException.
    RequestInterceptor provided = module.provideRequestInterceptor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(DataClientModule module) {  
    return new DataClientModule_ProvideRequestInterceptorFactory(module);
  }
}
