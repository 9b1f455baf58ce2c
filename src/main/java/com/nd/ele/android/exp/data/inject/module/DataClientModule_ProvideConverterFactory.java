/*
 * Wraps DataClientModule.provideConverter as a Factory. Each get() asks the module for a converter
 * and passes it on unchanged, with no caching of its own.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.converter.Converter;

public final class DataClientModule_ProvideConverterFactory implements Factory<Converter> {
  private final DataClientModule module;
  
  public DataClientModule_ProvideConverterFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
		System.out.println(Hack.class);
    }
  }

  public static Factory<Converter> create(DataClientModule module) {  
    return new DataClientModule_ProvideConverterFactory(module);
  }

  @Override public Converter get() {  
    // No dependencies are needed, since the module builds the converter from ObjectMapperUtils
    // itself.
    Converter result = module.provideConverter();
    // A null converter fails here with a NullPointerException instead of being injected.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
