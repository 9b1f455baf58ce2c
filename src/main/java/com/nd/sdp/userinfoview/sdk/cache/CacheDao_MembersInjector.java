/*
 * Fills CacheDao's mContext field from a Context provider. injectMembers is the instance path and
 * rejects a null target, while the static injectMContext does the same assignment with a provider
 * passed in by the caller.
 */
package com.nd.sdp.userinfoview.sdk.cache;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CacheDao_MembersInjector implements MembersInjector<CacheDao> {
    private final Provider<Context> mContextProvider;

    public CacheDao_MembersInjector(Provider<Context> mContextProvider) {
        assert mContextProvider != null;
        this.mContextProvider = mContextProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void injectMembers(CacheDao instance) {
        if (instance == null) {
            // Fails before the provider is asked when the target is null.
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is asked on every injection, so which Context is set is up to that
            // provider.
            instance.mContext = this.mContextProvider.get();
        }
    }

    public static MembersInjector<CacheDao> create(Provider<Context> mContextProvider) {
        return new CacheDao_MembersInjector(mContextProvider);
    }

    public static void injectMContext(CacheDao instance, Provider<Context> mContextProvider) {
        instance.mContext = mContextProvider.get();
    }
}
