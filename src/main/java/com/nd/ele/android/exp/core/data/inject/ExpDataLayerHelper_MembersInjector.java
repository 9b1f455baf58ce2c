/*
 * Fills the mDataLayer field of an ExpDataLayerHelper. create builds an injector from a supertype
 * injector and a DataLayer provider. injectMembers rejects a null target, lets the supertype
 * injector handle the Enum part first, then stores the provider's result in the field. Whether
 * each call yields a new DataLayer depends on the provider passed in.
 */
package com.nd.ele.android.exp.core.data.inject;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpDataLayerHelper_MembersInjector
        implements MembersInjector<ExpDataLayerHelper> {
    private final MembersInjector<Enum<ExpDataLayerHelper>> supertypeInjector;
    private final Provider<DataLayer> mDataLayerProvider;

    public ExpDataLayerHelper_MembersInjector(
            MembersInjector<Enum<ExpDataLayerHelper>> supertypeInjector,
            Provider<DataLayer> mDataLayerProvider) {
        // These asserts check only when the JVM runs with assertions enabled; otherwise a null
        // argument is stored and fails later in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mDataLayerProvider != null;
        this.mDataLayerProvider = mDataLayerProvider;
        // Never runs; only references the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<ExpDataLayerHelper> create(
            MembersInjector<Enum<ExpDataLayerHelper>> supertypeInjector,
            Provider<DataLayer> mDataLayerProvider) {
        return new ExpDataLayerHelper_MembersInjector(supertypeInjector, mDataLayerProvider);
    }

    @Override
    public void injectMembers(ExpDataLayerHelper instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.mDataLayer = mDataLayerProvider.get();
    }
}
