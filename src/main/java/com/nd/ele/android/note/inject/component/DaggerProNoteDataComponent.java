/*
 * Builds the note data component. The builder takes a NoteDataClientModule, or makes a default
 * one, and initialize wraps each binding of that module in a ScopedProvider, which creates its
 * value on the first get and caches it for the life of this component. One set of log, converter,
 * interceptor, error handler and client providers feeds both the note API provider and the gateway
 * API provider. Those two providers go to the BaseManager members injector, and inject uses it to
 * fill a manager's fields. create() is builder().build() with the default module.
 */
package com.nd.ele.android.note.inject.component;

import com.nd.ele.android.note.inject.module.NoteDataClientModule;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideClientFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideConverterFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideErrorHandlerFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideGateWayApiFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideNoteApiFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideRequestInterceptorFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProviderLogFactory;
import com.nd.ele.android.note.service.manager.BaseManager;
import com.nd.ele.android.note.service.manager.BaseManager_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * The component ProNoteDataComponent describes, wired as Dagger wires it: one scoped provider per
 * binding of NoteDataClientModule.
 */
public final class DaggerProNoteDataComponent implements ProNoteDataComponent {
    /**
     * Set once in initialize and used by every inject call; it holds the note API and gateway API
     * providers.
     */
    private MembersInjector<BaseManager> baseManagerMembersInjector;

    private DaggerProNoteDataComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ProNoteDataComponent create() {
        return builder().build();
    }

    private void initialize(Builder builder) {
        NoteDataClientModule module = builder.noteDataClientModule;
        // These five providers are scoped and shared, so the note API and the gateway API are
        // built from the same log, converter, interceptor, error handler and client instances.
        Provider<RestAdapter.Log> log = ScopedProvider.create(NoteDataClientModule_ProviderLogFactory.create(module));
        Provider<Converter> converter = ScopedProvider.create(NoteDataClientModule_ProvideConverterFactory.create(module));
        Provider<RequestInterceptor> interceptor = ScopedProvider.create(NoteDataClientModule_ProvideRequestInterceptorFactory.create(module));
        Provider<ErrorHandler> errorHandler = ScopedProvider.create(NoteDataClientModule_ProvideErrorHandlerFactory.create(module));
        Provider<Client> client = ScopedProvider.create(NoteDataClientModule_ProvideClientFactory.create(module));
        // Both API providers are scoped as well, so every manager injected by this component gets
        // the same two API objects.
        this.baseManagerMembersInjector = BaseManager_MembersInjector.create(
                ScopedProvider.create(NoteDataClientModule_ProvideNoteApiFactory.create(module, log, converter, interceptor, errorHandler, client)),
                ScopedProvider.create(NoteDataClientModule_ProvideGateWayApiFactory.create(module, log, converter, interceptor, errorHandler, client)));
    }

    @Override
    public void inject(BaseManager manager) {
        // Fills the fields of a manager that already exists; injecting the same manager again sets
        // them to the same cached API objects.
        baseManagerMembersInjector.injectMembers(manager);
    }

    public static final class Builder {
        private NoteDataClientModule noteDataClientModule;

        private Builder() {
        }

        public ProNoteDataComponent build() {
            // When no module was set, a default NoteDataClientModule is made here, so initialize
            // never reads a null module.
            if (noteDataClientModule == null) {
                this.noteDataClientModule = new NoteDataClientModule();
            }
            return new DaggerProNoteDataComponent(this);
        }

        public Builder noteDataClientModule(NoteDataClientModule noteDataClientModule) {
            // A null module is refused at once and is not left for build() to replace with the
            // default.
            if (noteDataClientModule == null) {
                throw new NullPointerException("noteDataClientModule");
            }
            this.noteDataClientModule = noteDataClientModule;
            return this;
        }
    }
}
