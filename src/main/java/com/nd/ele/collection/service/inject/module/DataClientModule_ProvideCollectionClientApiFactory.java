/*
 * Dagger factory that builds the CollectionClientApi by pulling six dependencies from their
 * providers and passing them to DataClientModule.provideCollectionClientApi.
 */
package com.nd.ele.collection.service.inject.module;

import com.nd.ele.collection.service.protocol.CollectionClientApi;
import com.nd.ele.collection.service.protocol.IClientConfig;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideCollectionClientApiFactory
    implements Factory<CollectionClientApi> {
  private final DataClientModule module;

  private final Provider<IClientConfig> configProvider;

  private final Provider<RestAdapter.Log> logProvider;

  private final Provider<Converter> converterProvider;

  private final Provider<RequestInterceptor> interceptorProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<Client> clientProvider;

  public DataClientModule_ProvideCollectionClientApiFactory(
      DataClientModule module,
      Provider<IClientConfig> configProvider,
      Provider<RestAdapter.Log> logProvider,
      Provider<Converter> converterProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Client> clientProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is
    // accepted here and fails later inside get().
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Each call fetches all six dependencies and builds a new adapter; this factory caches nothing
   * itself, so sharing one instance depends on how the caller wraps it. The config value is still
   * fetched even though the module method takes its endpoint from elsewhere.
   */
  @Override
  public CollectionClientApi get() {
    CollectionClientApi provided =
        module.provideCollectionClientApi(
            configProvider.get(),
            logProvider.get(),
            converterProvider.get(),
            interceptorProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get());
    // The module method is not marked @Nullable, so a null result is turned into an immediate
    // NullPointerException instead of reaching the injection site.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creation helper with the same argument order as the constructor; it adds no checks of
   * its own.
   */
  public static Factory<CollectionClientApi> create(
      DataClientModule module,
      Provider<IClientConfig> configProvider,
      Provider<RestAdapter.Log> logProvider,
      Provider<Converter> converterProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Client> clientProvider) {
    return new DataClientModule_ProvideCollectionClientApiFactory(
        module,
        configProvider,
        logProvider,
        converterProvider,
        interceptorProvider,
        errorHandlerProvider,
        clientProvider);
  }
}
