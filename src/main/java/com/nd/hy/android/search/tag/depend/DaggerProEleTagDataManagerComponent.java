/*
 * Implements EleTagDataManagerComponent by wiring the module's factories into a chain of providers
 * that ends at the tag ClientApi, which it injects into EleTagServiceManager. Each provider is
 * wrapped in ScopedProvider, so the context, interceptor, client and API are each created once per
 * component and then shared. The Builder refuses to build without a module.
 */
package com.nd.hy.android.search.tag.depend;

import com.nd.hy.android.search.tag.service.api.ClientApi;
import com.nd.hy.android.search.tag.store.EleTagServiceManager;
import com.nd.hy.android.search.tag.store.EleTagServiceManager_MembersInjector;

import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * The tag data graph (what Dagger generates for it), on the module's factories.
 */
public final class DaggerProEleTagDataManagerComponent implements EleTagDataManagerComponent {

    private final dagger.MembersInjector<EleTagServiceManager> mServiceManagerInjector;

    private DaggerProEleTagDataManagerComponent(EleTagDataModule module) {
        Provider<android.content.Context> context = ScopedProvider.create(EleTagDataModule_ProvideGlobalContextFactory.create(module));
        Provider<retrofit.RequestInterceptor> interceptor = ScopedProvider.create(EleTagDataModule_ProvideRequestInterceptorFactory.create(module));
        Provider<retrofit.client.Client> client = ScopedProvider.create(EleTagDataModule_ProvideOkHttpClientFactory.create(module));
        // The API factory receives the context, interceptor and client providers, so the first API
        // request also creates those three.
        Provider<ClientApi> clientApi = ScopedProvider.create(EleTagDataModule_ProvideClientApiFactory.create(module, context, interceptor, client));
        // A no-op injector covers the manager's supertype members, and only clientApi is injected.
        mServiceManagerInjector = EleTagServiceManager_MembersInjector.create(
                MembersInjectors.<Enum<EleTagServiceManager>>noOp(), clientApi);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(EleTagServiceManager eleTagServiceManager) {
        mServiceManagerInjector.injectMembers(eleTagServiceManager);
    }

    public static final class Builder {
        private EleTagDataModule mModule;

        public Builder eleTagDataModule(EleTagDataModule module) {
            mModule = module;
            return this;
        }

        public EleTagDataManagerComponent build() {
            // Fails at build time when eleTagDataModule was never called, since every provider
            // depends on the module.
            if (mModule == null) {
                throw new IllegalStateException("EleTagDataModule must be set");
            }
            return new DaggerProEleTagDataManagerComponent(mModule);
        }
    }
}
