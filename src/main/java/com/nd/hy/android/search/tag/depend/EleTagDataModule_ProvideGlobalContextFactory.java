/*
 * Provider for Context. Each get() delegates to EleTagDataModule.provideGlobalContext and throws
 * NullPointerException if that returns null.
 */
package com.nd.hy.android.search.tag.depend;

import android.content.Context;

import dagger.internal.Factory;

public final class EleTagDataModule_ProvideGlobalContextFactory implements Factory<Context> {
  private final EleTagDataModule module;

  public EleTagDataModule_ProvideGlobalContextFactory(EleTagDataModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    // The module returns its stored context field, so every call yields the same object.
    Context provided = module.provideGlobalContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(EleTagDataModule module) {  
    return new EleTagDataModule_ProvideGlobalContextFactory(module);
  }
}
