/*
 * Wraps DataClientModule.provideErrorHandler as a Factory. Each get() asks the module for a
 * handler, with no caching here.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class DataClientModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler> {
  private final DataClientModule module;
  
  public DataClientModule_ProvideErrorHandlerFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
		System.out.println(Hack.class);
    }
  }

  public static Factory<ErrorHandler> create(DataClientModule module) {  
    return new DataClientModule_ProvideErrorHandlerFactory(module);
  }

  @Override public ErrorHandler get() {  
    // No dependencies are needed, since the module constructs the handler directly.
    ErrorHandler result = module.provideErrorHandler();
    // A null handler fails here with a NullPointerException instead of being injected.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
