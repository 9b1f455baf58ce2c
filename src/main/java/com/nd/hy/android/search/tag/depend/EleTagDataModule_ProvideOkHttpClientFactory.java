/*
 * Provider for the HTTP Client. Each get() delegates to EleTagDataModule.provideOkHttpClient and
 * rejects a null result.
 */
package com.nd.hy.android.search.tag.depend;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class EleTagDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
  private final EleTagDataModule module;

  public EleTagDataModule_ProvideOkHttpClientFactory(EleTagDataModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Client get() {  
    // This is the Client passed to the module's constructor; if null was given there, it fails
    // here.
    Client provided = module.provideOkHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(EleTagDataModule module) {  
    return new EleTagDataModule_ProvideOkHttpClientFactory(module);
  }
}
