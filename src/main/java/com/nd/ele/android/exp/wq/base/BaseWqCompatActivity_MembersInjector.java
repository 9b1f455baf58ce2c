/*
 * Fills the injectable fields of a BaseWqCompatActivity: it first runs the injector for
 * BaseCoreCompatActivity, then sets mDataLayer from its Provider. create is a static factory for
 * the same constructor.
 */
package com.nd.ele.android.exp.wq.base;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseWqCompatActivity_MembersInjector
        implements MembersInjector<BaseWqCompatActivity> {
    private final MembersInjector<BaseCoreCompatActivity> supertypeInjector;
    private final Provider<DataLayer> mDataLayerProvider;

    public BaseWqCompatActivity_MembersInjector(
            MembersInjector<BaseCoreCompatActivity> supertypeInjector,
            Provider<DataLayer> mDataLayerProvider) {
        // These asserts only run when JVM assertions are on; otherwise a null argument is stored
        // and fails later, in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mDataLayerProvider != null;
        this.mDataLayerProvider = mDataLayerProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<BaseWqCompatActivity> create(
            MembersInjector<BaseCoreCompatActivity> supertypeInjector,
            Provider<DataLayer> mDataLayerProvider) {
        return new BaseWqCompatActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
    }

    @Override
    public void injectMembers(BaseWqCompatActivity instance) {
        // A null target is refused at once, before either injector is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base class fields are filled first, then this class's field.
        supertypeInjector.injectMembers(instance);
        // Calls get() once per injection; whether each activity gets the same DataLayer depends on
        // how the Provider is bound.
        instance.mDataLayer = mDataLayerProvider.get();
    }
}
