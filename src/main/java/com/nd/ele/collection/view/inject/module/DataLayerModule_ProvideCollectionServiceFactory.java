/*
 * Produces the collection service by calling DataLayerModule.provideCollectionService on each get
 * and refuses a null result. It does no caching itself; DaggerProAppComponent wraps it in a
 * ScopedProvider for one instance per component.
 */
package com.nd.ele.collection.view.inject.module;

import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideCollectionServiceFactory implements Factory<DataLayer.CollectionService> {
        private final DataLayerModule module;
        
        public DataLayerModule_ProvideCollectionServiceFactory(DataLayerModule module) {  
            assert module != null;
            this.module = module;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public DataLayer.CollectionService get() {
            DataLayer.CollectionService provided = module.provideCollectionService();
            // A null from the module method throws NullPointerException here, so it never reaches
            // injected fields.
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            return provided;
        }

        public static Factory<DataLayer.CollectionService> create(DataLayerModule module) {  
            return new DataLayerModule_ProvideCollectionServiceFactory(module);
        }
    }
