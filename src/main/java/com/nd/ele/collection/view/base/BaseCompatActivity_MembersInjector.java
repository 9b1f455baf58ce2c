/*
 * Injects the DataLayer field of a BaseCompatActivity. injectMembers first hands the instance to
 * the injector for BaseEleCompatActivity, then assigns mDataLayer from the provider. create is a
 * static factory around the constructor, and both dependencies are checked with assert, which only
 * runs when assertions are enabled.
 */
package com.nd.ele.collection.view.base;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCompatActivity_MembersInjector implements MembersInjector<BaseCompatActivity> {
        private final MembersInjector<BaseEleCompatActivity> supertypeInjector;
        private final Provider<DataLayer> mDataLayerProvider;
        
        public BaseCompatActivity_MembersInjector(MembersInjector<BaseEleCompatActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
            assert supertypeInjector != null;
            this.supertypeInjector = supertypeInjector;
            assert mDataLayerProvider != null;
            this.mDataLayerProvider = mDataLayerProvider;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void injectMembers(BaseCompatActivity instance) {
            // A null target fails here with a NullPointerException before either injector touches
            // it.
            if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
            }
            // Superclass members are injected first, so the parent's fields are set before this
            // class's own field.
            supertypeInjector.injectMembers(instance);
            // Each call asks the provider again; whether this yields a shared instance depends on
            // the provider passed in, which DaggerProAppComponent wraps in a ScopedProvider.
            instance.mDataLayer = mDataLayerProvider.get();
        }

        public static MembersInjector<BaseCompatActivity> create(MembersInjector<BaseEleCompatActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
            return new BaseCompatActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
        }
    }
