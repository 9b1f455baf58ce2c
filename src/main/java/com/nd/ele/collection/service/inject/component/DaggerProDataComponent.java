/*
 * Builds the collection data component. The builder takes a DataClientModule, or makes a default
 * one, and initialize wraps each of the module's provide methods in a ScopedProvider, which calls
 * it on the first get and caches the result. The config, log, converter, interceptor, error
 * handler and client providers feed the CollectionClientApi provider, and the BaseManager members
 * injector gets that API and the same log. inject(BaseManager) fills a manager's fields, while
 * inject(ServiceManager) has an empty body.
 */
package com.nd.ele.collection.service.inject.component;

import com.nd.ele.collection.service.impl.ServiceManager;
import com.nd.ele.collection.service.inject.module.DataClientModule;
import com.nd.ele.collection.service.inject.module.DataClientModule_ProvideCollectionClientApiFactory;
import com.nd.ele.collection.service.protocol.CollectionClientApi;
import com.nd.ele.collection.service.protocol.IClientConfig;
import com.nd.ele.collection.service.protocol.manager.BaseManager;
import com.nd.ele.collection.service.protocol.manager.BaseManager_MembersInjector;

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
     * Set once in initialize and used by every inject(BaseManager) call.
     */
    private MembersInjector<BaseManager> baseManagerMembersInjector;

    private DaggerProDataComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ProDataComponent create() {
        return builder().build();
    }

    private void initialize(Builder builder) {
        final DataClientModule module = builder.dataClientModule;
        // Each module method is wrapped through a method reference, so it runs at most once for
        // this component, the first time its value is needed.
        Provider<IClientConfig> config = ScopedProvider.create(module::provideConfig);
        Provider<RestAdapter.Log> log = ScopedProvider.create(module::providerLog);
        Provider<Converter> converter = ScopedProvider.create(module::provideConverter);
        Provider<RequestInterceptor> interceptor = ScopedProvider.create(module::provideRequestInterceptor);
        Provider<ErrorHandler> errorHandler = ScopedProvider.create(module::provideErrorHandler);
        Provider<Client> client = ScopedProvider.create(module::provideClient);
        // The API provider takes the config as well as the five shared providers, so every
        // manager's API is built from one client, converter and interceptor.
        Provider<CollectionClientApi> api = ScopedProvider.create(DataClientModule_ProvideCollectionClientApiFactory.create(
                module, config, log, converter, interceptor, errorHandler, client));
        // The log provider is passed on separately, so managers get the same log instance the API
        // was built with.
        this.baseManagerMembersInjector = BaseManager_MembersInjector.create(api, log);
    }

    @Override
    public void inject(BaseManager manager) {
        baseManagerMembersInjector.injectMembers(manager);
    }

    /**
     * The body is empty, so a ServiceManager injected through this component receives no fields.
     */
    @Override
    public void inject(ServiceManager serviceManager) {
    }

    public static final class Builder {
        private DataClientModule dataClientModule;

        private Builder() {
        }

        public ProDataComponent build() {
            // When no module was set, a default DataClientModule is made here, so initialize never
            // reads a null module.
            if (dataClientModule == null) {
                this.dataClientModule = new DataClientModule();
            }
            return new DaggerProDataComponent(this);
        }

        public Builder dataClientModule(DataClientModule dataClientModule) {
            // A null module is refused at once and is not left for build() to replace with the
            // default.
            if (dataClientModule == null) {
                throw new NullPointerException("dataClientModule");
            }
            this.dataClientModule = dataClientModule;
            return this;
        }
    }
}
