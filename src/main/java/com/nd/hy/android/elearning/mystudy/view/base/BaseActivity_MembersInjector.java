/*
 * A Dagger members injector for BaseActivity: injectMembers sets mClientApi from its provider and
 * fetches a new value on each call.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import com.nd.hy.android.elearning.mystudy.request.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a {@link BaseActivity} (what Dagger generates for it).
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final MembersInjector<?> supertypeInjector;
    private final Provider<ClientApi> mClientApiProvider;

    private BaseActivity_MembersInjector(MembersInjector<?> supertypeInjector, Provider<ClientApi> mClientApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mClientApiProvider = mClientApiProvider;
    }

    public static MembersInjector<BaseActivity> create(MembersInjector<?> supertypeInjector, Provider<ClientApi> mClientApiProvider) {
        return new BaseActivity_MembersInjector(supertypeInjector, mClientApiProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // Injecting into null throws at once rather than failing later in the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Writes the protected field directly, so this class must stay in the same package as
        // BaseActivity.
        instance.mClientApi = mClientApiProvider.get();
    }
}
