/*
 * Injects the search client into each EleSearchServiceManager. The client is built from the
 * module's context, interceptor and HTTP client on the first inject and reused afterwards. The
 * builder requires a module, and inject is synchronized, so concurrent first calls build only one
 * client.
 */
package com.nd.hy.ele.android.search.request.depend;

import android.content.Context;

import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager_MembersInjector;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * The search data graph (what Dagger generates for it): the client is made once, on first use,
 * after the app has set the platform.
 */
public final class DaggerProEleSearchComponent implements EleSearchManagerComponent {

    private final EleSearchDataModule mModule;
    private ClientApi mClientApi;

    private DaggerProEleSearchComponent(EleSearchDataModule module) {
        mModule = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public synchronized void inject(EleSearchServiceManager manager) {
        // A null result from provideClientApi is not cached, so the next inject asks the module
        // again.
        if (mClientApi == null) {
            Context context = mModule.provideGlobalContext();
            RequestInterceptor interceptor = mModule.provideRequestInterceptor();
            Client client = mModule.provideOkHttpClient();
            mClientApi = mModule.provideClientApi(context, interceptor, client);
        }
        EleSearchServiceManager_MembersInjector.inject(manager, mClientApi);
    }

    public static final class Builder {
        private EleSearchDataModule mModule;

        public Builder eleSearchDataModule(EleSearchDataModule module) {
            mModule = module;
            return this;
        }

        public EleSearchManagerComponent build() {
            // Failing here, rather than at the first inject, surfaces a missing module as soon as
            // the graph is built.
            if (mModule == null) {
                throw new IllegalStateException("EleSearchDataModule must be set");
            }
            return new DaggerProEleSearchComponent(mModule);
        }
    }
}
