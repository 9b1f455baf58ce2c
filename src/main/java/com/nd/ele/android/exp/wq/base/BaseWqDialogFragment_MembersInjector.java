/*
 * Fills the injectable fields of a BaseWqDialogFragment by running the BaseCoreDialogFragment
 * injector first and then setting mDataLayer from its Provider; create wraps the constructor.
 */
package com.nd.ele.android.exp.wq.base;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseWqDialogFragment_MembersInjector
        implements MembersInjector<BaseWqDialogFragment> {
    private final MembersInjector<BaseCoreDialogFragment> supertypeInjector;
    private final Provider<DataLayer> mDataLayerProvider;

    public BaseWqDialogFragment_MembersInjector(
            MembersInjector<BaseCoreDialogFragment> supertypeInjector,
            Provider<DataLayer> mDataLayerProvider) {
        // Checked only when assertions are enabled, so a null provider may pass here and throw at
        // the first injection.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mDataLayerProvider != null;
        this.mDataLayerProvider = mDataLayerProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<BaseWqDialogFragment> create(
            MembersInjector<BaseCoreDialogFragment> supertypeInjector,
            Provider<DataLayer> mDataLayerProvider) {
        return new BaseWqDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
    }

    @Override
    public void injectMembers(BaseWqDialogFragment instance) {
        // Fails fast on a null target instead of letting the field assignment throw.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The order matters: the base dialog's fields are filled before mDataLayer.
        supertypeInjector.injectMembers(instance);
        // One Provider.get() per dialog instance; sharing depends on the Provider's binding.
        instance.mDataLayer = mDataLayerProvider.get();
    }
}
