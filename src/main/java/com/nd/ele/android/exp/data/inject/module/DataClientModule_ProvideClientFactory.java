/*
 * Wraps DataClientModule.provideClient as a Factory; each get() calls the module afresh, so any
 * sharing of the client depends on scoping applied around this factory.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class DataClientModule_ProvideClientFactory implements Factory<Client> {
  private final DataClientModule module;
  
  public DataClientModule_ProvideClientFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
		System.out.println(Hack.class);
    }
  }

  public static Factory<Client> create(DataClientModule module) {  
    return new DataClientModule_ProvideClientFactory(module);
  }

  @Override public Client get() {  
    // The module method takes no arguments, so this factory holds no providers.
    Client result = module.provideClient();
    // A null client is rejected because the provider method is not @Nullable.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
