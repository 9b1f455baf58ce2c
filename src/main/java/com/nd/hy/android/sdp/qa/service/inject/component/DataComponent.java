/*
 * Lazily builds one DataComponent whose inject call fills a BaseManager with the three REST
 * services and the request log from DataClientModule. The module and its log are made once, on the
 * first get(). Each inject call asks the module for new service objects, wraps each in a provider
 * that returns that same object every time, and hands them to BaseManager_MembersInjector.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.service.impl.BaseManager;
import com.nd.hy.android.sdp.qa.service.impl.BaseManager_MembersInjector;
import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Hands the REST services to the managers.
 */
public interface DataComponent {

    void inject(BaseManager manager);

    class Instance {

        private static DataComponent sComponent;

        /**
         * Builds the component on first call from DataClientModule and keeps it.
         */
        public static synchronized DataComponent get() {
            // The method is synchronized, so concurrent first callers build only one component.
            if (sComponent == null) {
                final DataClientModule module = new DataClientModule();
                final RestAdapter.Log log = module.provideLog();
                sComponent = new DataComponent() {
                    @Override
                    public void inject(BaseManager manager) {
                        // The services are built here, at inject time, so they use the hosts that
                        // EleQaConfig holds at that moment, not when the component was created.
                        BaseManager_MembersInjector.create(
                                provider(module.provideClientApi(log)),
                                provider(module.provideWebClientApi(log)),
                                provider(module.provideMyStudyClientApi(log)),
                                provider(log)).injectMembers(manager);
                    }
                };
            }
            return sComponent;
        }

        /**
         * Wraps an already built value to fit the injector's Provider parameters; get() returns
         * the same instance on every call.
         */
        private static <T> Provider<T> provider(final T value) {
            return new Provider<T>() {
                @Override
                public T get() {
                    return value;
                }
            };
        }
    }
}
