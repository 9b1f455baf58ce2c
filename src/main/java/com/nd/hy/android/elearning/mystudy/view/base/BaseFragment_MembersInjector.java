/*
 * A Dagger members injector for BaseFragment: injectMembers sets mClienApi from its provider and
 * fetches a new value on each call.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import com.nd.hy.android.elearning.mystudy.request.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a {@link BaseFragment} (what Dagger generates for it).
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
    private final MembersInjector<?> supertypeInjector;
    private final Provider<ClientApi> mClienApiProvider;

    private BaseFragment_MembersInjector(MembersInjector<?> supertypeInjector, Provider<ClientApi> mClienApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mClienApiProvider = mClienApiProvider;
    }

    public static MembersInjector<BaseFragment> create(MembersInjector<?> supertypeInjector, Provider<ClientApi> mClienApiProvider) {
        return new BaseFragment_MembersInjector(supertypeInjector, mClienApiProvider);
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        // Injecting into null throws at once rather than failing later in the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Writes the field directly by the name mClienApi, so BaseFragment must keep that name and
        // this package.
        instance.mClienApi = mClienApiProvider.get();
    }
}
