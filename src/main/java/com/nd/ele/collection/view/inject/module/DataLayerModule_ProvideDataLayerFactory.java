/*
 * Produces a DataLayer by getting a collection service from the given provider and passing it to
 * DataLayerModule.provideDataLayer, and rejects a null result. Each get calls the module again.
 * Sharing comes only from the providers around it, such as the ScopedProvider instances in
 * DaggerProAppComponent.
 */
package com.nd.ele.collection.view.inject.module;

import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
        private final DataLayerModule module;
        private final Provider<DataLayer.CollectionService> collectionServiceProvider;
        
        public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module, Provider<DataLayer.CollectionService> collectionServiceProvider) {  
            assert module != null;
            this.module = module;
            assert collectionServiceProvider != null;
            this.collectionServiceProvider = collectionServiceProvider;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public DataLayer get() {
            // The service is fetched on every call, so with an uncached service provider each new
            // DataLayer would receive a new service.
            DataLayer provided = module.provideDataLayer(collectionServiceProvider.get());
            if (provided == null) {
                // A null from the module fails here with a NullPointerException instead of being
                // injected.
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            return provided;
        }

        public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.CollectionService> collectionServiceProvider) {  
            return new DataLayerModule_ProvideDataLayerFactory(module, collectionServiceProvider);
        }
    }
