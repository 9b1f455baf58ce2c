/*
 * Adapts DataClientModule.providePeriodApi to Dagger's Factory interface. The factory holds the
 * module plus providers for the log sink, converter, interceptor, error handler and client. Each
 * get() fetches all five and hands them to the module, which builds an adapter on the period URL
 * and returns the PeriodApi proxy. Nothing is cached here, so repeated get() calls rebuild the
 * adapter unless scoping is layered on top.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.ele.android.exp.data.service.api.PeriodApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvidePeriodApiFactory implements Factory<PeriodApi> {
  /**
   * The module whose providePeriodApi method produces each result.
   */
  private final DataClientModule module;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<Client> clientProvider;
  
  /**
   * The asserts only check for null when assertions are enabled; without them, null references are
   * kept and fail at the first get().
   */
  public DataClientModule_ProvidePeriodApiFactory(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {  
    assert module != null;
    this.module = module;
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
   * Static entry point with the same effect as the constructor.
   */
  public static Factory<PeriodApi> create(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {  
    return new DataClientModule_ProvidePeriodApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }

  @Override public PeriodApi get() {  
    // Argument order follows providePeriodApi's parameters, which are matched by position.
    PeriodApi result = module.providePeriodApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    // A null PeriodApi is rejected with a NullPointerException because the provider method is not
    // @Nullable.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
