/*
 * Fills the injectable fields of a BaseWqFragment: the BaseCoreFragment injector runs first, then
 * mDataLayer is set from the Provider. create is a static factory for the constructor.
 */
package com.nd.ele.android.exp.wq.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseWqFragment_MembersInjector
        implements MembersInjector<BaseWqFragment> {
    private final MembersInjector<BaseCoreFragment> supertypeInjector;
    private final Provider<DataLayer> mDataLayerProvider;

    public BaseWqFragment_MembersInjector(
            MembersInjector<BaseCoreFragment> supertypeInjector,
            Provider<DataLayer> mDataLayerProvider) {
        // Only enforced with assertions on; without them a null is kept and surfaces during
        // injection.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mDataLayerProvider != null;
        this.mDataLayerProvider = mDataLayerProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<BaseWqFragment> create(
            MembersInjector<BaseCoreFragment> supertypeInjector,
            Provider<DataLayer> mDataLayerProvider) {
        return new BaseWqFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
    }

    @Override
    public void injectMembers(BaseWqFragment instance) {
        // Rejects a null fragment before any injector runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype fields are injected before this class's DataLayer field.
        supertypeInjector.injectMembers(instance);
        // get() is called for each fragment injected; whether instances are shared depends on the
        // Provider's binding.
        instance.mDataLayer = mDataLayerProvider.get();
    }
}
