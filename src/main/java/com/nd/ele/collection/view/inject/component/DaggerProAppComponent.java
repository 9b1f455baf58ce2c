/*
 * Wires the DataLayer graph for the base views. initialize builds a cached provider for the
 * collection service and feeds it into a cached DataLayer provider. That same DataLayer provider
 * goes to both the fragment and activity injectors, so every view injected by one component
 * receives the same DataLayer. The Builder supplies a DataLayerModule, creating a default one when
 * none was set, and the two inject methods forward to the matching injector.
 */
package com.nd.ele.collection.view.inject.component;

import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.ele.collection.view.base.BaseCompatActivity;
import com.nd.ele.collection.view.base.BaseCompatActivity_MembersInjector;
import com.nd.ele.collection.view.base.BaseFragment;
import com.nd.ele.collection.view.base.BaseFragment_MembersInjector;
import com.nd.ele.collection.view.inject.module.DataLayerModule;
import com.nd.ele.collection.view.inject.module.DataLayerModule_ProvideCollectionServiceFactory;
import com.nd.ele.collection.view.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
        private Provider<DataLayer.CollectionService> provideCollectionServiceProvider;
        private Provider<DataLayer> provideDataLayerProvider;
        private MembersInjector<BaseFragment> baseFragmentMembersInjector;
        private MembersInjector<BaseCompatActivity> baseCompatActivityMembersInjector;
          
        private DaggerProAppComponent(Builder builder) {  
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
         * Equivalent to builder().build() with the default module.
         */
        public static ProAppComponent create() {
            return new Builder().build();
        }

        private void initialize(final Builder builder) {
            
            
            // ScopedProvider keeps the factory's first result and returns it on later get calls,
            // so CollectionManager is created once per component, on first demand.
            this.provideCollectionServiceProvider = ScopedProvider.create(DataLayerModule_ProvideCollectionServiceFactory.create(builder.dataLayerModule));
        
        
            // Must come after the collection-service provider because that provider is passed in
            // here; the DataLayer is cached too, so its collection service is fetched once.
            this.provideDataLayerProvider = ScopedProvider.create(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideCollectionServiceProvider));
        
        
            // The superclass injector is a no-op, so injecting a fragment sets only mDataLayer;
            // the raw cast fits its generic type to the expected parameter.
            this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);
        
        
            // Shares provideDataLayerProvider with the fragment injector, so activities and
            // fragments of one component get the same DataLayer instance.
            this.baseCompatActivityMembersInjector = BaseCompatActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideDataLayerProvider);
        
        }

        
        
        @Override
        public void inject(BaseCompatActivity baseActivity) {
            baseCompatActivityMembersInjector.injectMembers(baseActivity);
        }
                
        @Override
        public void inject(BaseFragment baseFragment) {
            baseFragmentMembersInjector.injectMembers(baseFragment);
        }  
        
        public static final class Builder {
            private DataLayerModule dataLayerModule;
            
            private Builder() {  
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            
            public ProAppComponent build() {
            // The module is the builder's only setting, and a default is created only when the
            // caller did not supply one.
            if (dataLayerModule == null) {
            this.dataLayerModule = new DataLayerModule();
            }
            return new DaggerProAppComponent(this);
            }
            
            
            public Builder dataLayerModule(DataLayerModule dataLayerModule) {
                // An explicit null is rejected at once, unlike leaving the module unset, which
                // build replaces with a default.
                if(dataLayerModule == null) {
                throw new NullPointerException("dataLayerModule");
            }
                  this.dataLayerModule = dataLayerModule;
                  return this;
            }
        }
    }
