/*
 * Builds the object graph that injects BaseManager. Each provider method of one DataClientModule
 * is wrapped in a ScopedProvider, so every API is made once per component and then reused. The
 * same holds for the shared parts: the log, converter, interceptor, error handler and client. The
 * builder supplies the module, or a default one when none is given. The constructor wires the
 * providers once, and inject then fills a manager's fields with the cached APIs and the log. Two
 * components built separately share no instances.
 */
package com.nd.ele.android.exp.data.inject.component;

import com.nd.ele.android.exp.data.inject.module.*;
import com.nd.ele.android.exp.data.service.api.*;
import com.nd.ele.android.exp.data.service.manager.BaseManager;
import com.nd.ele.android.exp.data.service.manager.BaseManager_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * The component ProDataComponent describes, wired as Dagger wires it: one scoped provider per
 * binding of DataClientModule.
 */
public final class DaggerProDataComponent implements ProDataComponent {
    /**
     * Set once in initialize and used by every inject call. It holds the scoped providers, so
     * repeated injections hand out the same API objects.
     */
    private MembersInjector<BaseManager> baseManagerMembersInjector;

    private DaggerProDataComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shortcut for a component over a default DataClientModule.
     */
    public static ProDataComponent create() {
        return builder().build();
    }

    private void initialize(final Builder builder) {
        DataClientModule module = builder.dataClientModule;
        // These five scoped providers are passed into every API factory below. All eleven APIs are
        // therefore built from the same log, converter, interceptor, error handler and client
        // instances.
        Provider<RestAdapter.Log> log = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(module));
        Provider<Converter> converter = ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(module));
        Provider<RequestInterceptor> interceptor = ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(module));
        Provider<ErrorHandler> errorHandler = ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(module));
        Provider<Client> client = ScopedProvider.create(DataClientModule_ProvideClientFactory.create(module));
        // The injector takes its providers by position, so the order of these arguments decides
        // which manager field receives which API. The log provider goes in last, on its own.
        this.baseManagerMembersInjector = BaseManager_MembersInjector.create(
                ScopedProvider.create(DataClientModule_ProvidePkApiFactory.create(module, log, converter, interceptor, errorHandler, client)),
                ScopedProvider.create(DataClientModule_ProvidePkGatewayApiFactory.create(module, log, converter, interceptor, errorHandler, client)),
                ScopedProvider.create(DataClientModule_ProvidePeriodApiFactory.create(module, log, converter, interceptor, errorHandler, client)),
                ScopedProvider.create(DataClientModule_ProvidePeriodGatewayApiFactory.create(module, log, converter, interceptor, errorHandler, client)),
                ScopedProvider.create(DataClientModule_ProvideOnlineExamApiFactory.create(module, log, converter, interceptor, errorHandler, client)),
                ScopedProvider.create(DataClientModule_ProvideResourceGatewayApiFactory.create(module, log, converter, interceptor, errorHandler, client)),
                ScopedProvider.create(DataClientModule_ProvideExamApiFactory.create(module, log, converter, interceptor, errorHandler, client)),
                ScopedProvider.create(DataClientModule_ProvideAnswerApiFactory.create(module, log, converter, interceptor, errorHandler, client)),
                ScopedProvider.create(DataClientModule_ProvideMarkApiFactory.create(module, log, converter, interceptor, errorHandler, client)),
                ScopedProvider.create(DataClientModule_ProvideWqApiFactory.create(module, log, converter, interceptor, errorHandler, client)),
                ScopedProvider.create(DataClientModule_ProvideWqGatewayApiFactory.create(module, log, converter, interceptor, errorHandler, client)),
                log);
    }

    @Override
    public void inject(BaseManager manager) {
        baseManagerMembersInjector.injectMembers(manager);
    }

    public static final class Builder {
        private DataClientModule dataClientModule;

        private Builder() {
        }

        public ProDataComponent build() {
            // A module is optional; without one, a new DataClientModule is made here.
            if (dataClientModule == null) {
                this.dataClientModule = new DataClientModule();
            }
            return new DaggerProDataComponent(this);
        }

        public Builder dataClientModule(DataClientModule dataClientModule) {
            // Passing null fails at once with a NullPointerException rather than falling back to
            // the default module in build.
            if (dataClientModule == null) {
                throw new NullPointerException("dataClientModule");
            }
            this.dataClientModule = dataClientModule;
            return this;
        }
    }
}
