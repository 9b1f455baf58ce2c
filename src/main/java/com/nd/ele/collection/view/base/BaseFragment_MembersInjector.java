/*
 * Injects the DataLayer field of a BaseFragment. injectMembers passes the fragment to the
 * BaseEleFragment injector first, then sets mDataLayer from the provider. Instances come from
 * create, which only calls the constructor.
 */
package com.nd.ele.collection.view.base;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
        private final MembersInjector<BaseEleFragment> supertypeInjector;
        private final Provider<DataLayer> mDataLayerProvider;
        
        public BaseFragment_MembersInjector(MembersInjector<BaseEleFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
            // Asserts check only when assertions are enabled; otherwise a null argument surfaces
            // later as a NullPointerException inside injectMembers.
            assert supertypeInjector != null;
            this.supertypeInjector = supertypeInjector;
            assert mDataLayerProvider != null;
            this.mDataLayerProvider = mDataLayerProvider;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void injectMembers(BaseFragment instance) {
            // Rejects a null target before any field is written.
            if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
            }
            supertypeInjector.injectMembers(instance);
            // Direct assignment works because mDataLayer is package-private and this class shares
            // its package.
            instance.mDataLayer = mDataLayerProvider.get();
        }

        public static MembersInjector<BaseFragment> create(MembersInjector<BaseEleFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {  
            return new BaseFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
        }
    }
