/*
 * Builds the object graph for the study module. A Builder takes the required data module, and the
 * constructor wires every provider once, in initialize. The context, interceptor and HTTP-client
 * providers feed the four API providers. Each provider is wrapped in ScopedProvider, so its first
 * get() result is cached and returned for the life of the component. The inject methods then copy
 * those cached APIs into managers, activities and fragments through members injectors.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.CollectClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager_MembersInjector;
import com.nd.hy.android.elearning.mystudy.request.EnrollClientApi;
import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;
import com.nd.hy.android.elearning.mystudy.view.base.BaseActivity;
import com.nd.hy.android.elearning.mystudy.view.base.BaseActivity_MembersInjector;
import com.nd.hy.android.elearning.mystudy.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerProEleMyStudyComponent implements ProEleMyStudyComponent {
  private Provider<Context> provideGlobalContextProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<Client> provideOkHttpClientProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private Provider<ServiceClientApi> provideServiceClientApiProvider;
  private Provider<EnrollClientApi> provideEnrollClientApiProvider;
  private Provider<CollectClientApi> provideCollectClientApiProvider;
  private MembersInjector<EleMyStudyServiceManager> eleMyStudyServiceManagerMembersInjector;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  /**
   * Can only be called from Builder.build, which has already checked that the module is set.
   */
  private DaggerProEleMyStudyComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here. Each provider must be assigned before it is passed to the next factory,
   * because a factory keeps the reference it receives. Moving a line below its consumer would hand
   * null to that factory.
   */
  private void initialize(final Builder builder) {  
    this.provideGlobalContextProvider = ScopedProvider.create(EleMyStudyDataModule_ProvideGlobalContextFactory.create(builder.eleMyStudyDataModule));
    this.provideRequestInterceptorProvider = ScopedProvider.create(EleMyStudyDataModule_ProvideRequestInterceptorFactory.create(builder.eleMyStudyDataModule));
    this.provideOkHttpClientProvider = ScopedProvider.create(EleMyStudyDataModule_ProvideOkHttpClientFactory.create(builder.eleMyStudyDataModule));
    // All four API factories receive the same three cached providers, so they are handed one
    // shared context, interceptor and client.
    this.provideClientApiProvider = ScopedProvider.create(EleMyStudyDataModule_ProvideClientApiFactory.create(builder.eleMyStudyDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideServiceClientApiProvider = ScopedProvider.create(EleMyStudyDataModule_ProvideServiceClientApiFactory.create(builder.eleMyStudyDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideEnrollClientApiProvider = ScopedProvider.create(EleMyStudyDataModule_ProvideEnrollClientApiFactory.create(builder.eleMyStudyDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    this.provideCollectClientApiProvider = ScopedProvider.create(EleMyStudyDataModule_ProvideCollectClientApiFactory.create(builder.eleMyStudyDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    // Managers receive the cached API instances, so every manager injected by this component
    // shares one ClientApi, one ServiceClientApi, and so on.
    this.eleMyStudyServiceManagerMembersInjector = EleMyStudyServiceManager_MembersInjector.create(provideClientApiProvider, provideServiceClientApiProvider, provideEnrollClientApiProvider, provideCollectClientApiProvider);
    // Activities and fragments receive only the ClientApi provider. The first argument is a no-op
    // injector.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(MembersInjectors.noOp(), provideClientApiProvider);

    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideClientApiProvider);
  }

  @Override
  public void inject(EleMyStudyServiceManager target) {  
    eleMyStudyServiceManagerMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BaseActivity target) {  
    baseActivityMembersInjector.injectMembers(target);
  }


  @Override
  public void inject(BaseDialogFragment baseDialogFragment) {
    // The no-op injector leaves the BaseDialogFragment untouched, so none of its fields are set
    // here.
    MembersInjectors.<BaseDialogFragment>noOp().injectMembers(baseDialogFragment);
  }

  @Override
  public void inject(BaseFragment target) {  
    baseFragmentMembersInjector.injectMembers(target);
  }

  /**
   * Collects the single required module. The setter rejects null at once, and build throws
   * IllegalStateException if the module was never set, so the two failures can be told apart.
   */
  public static final class Builder {
    private EleMyStudyDataModule eleMyStudyDataModule;
    
    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
    
    public ProEleMyStudyComponent build() {  
      if (eleMyStudyDataModule == null) {
        throw new IllegalStateException("eleMyStudyDataModule must be set");
      }
      // Each build call creates a new component with its own cached providers. Two components
      // built from one module therefore do not share API instances.
      return new DaggerProEleMyStudyComponent(this);
    }
    
    public Builder eleMyStudyDataModule(EleMyStudyDataModule eleMyStudyDataModule) {  
      if (eleMyStudyDataModule == null) {
        throw new NullPointerException("eleMyStudyDataModule");
      }
      this.eleMyStudyDataModule = eleMyStudyDataModule;
      return this;
    }
  }
}
