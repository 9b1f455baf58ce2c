/*
 * Dagger member injector for EleTagServiceManager. It first runs the injector for the Enum
 * supertype, then assigns the mClientApi field from the provider's get on every injectMembers
 * call.
 */
package com.nd.hy.android.search.tag.store;

import com.nd.hy.android.search.tag.service.api.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EleTagServiceManager_MembersInjector implements MembersInjector<EleTagServiceManager> {
    private final MembersInjector<Enum<EleTagServiceManager>> supertypeInjector;
    private final Provider<ClientApi> mClientApiProvider;

    public EleTagServiceManager_MembersInjector(MembersInjector<Enum<EleTagServiceManager>> supertypeInjector, Provider<ClientApi> mClientApiProvider) {
        // These asserts only act when Java assertions are enabled; otherwise a null argument is
        // stored and fails later during injection.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mClientApiProvider != null;
        this.mClientApiProvider = mClientApiProvider;
    }

    public static MembersInjector<EleTagServiceManager> create(MembersInjector<Enum<EleTagServiceManager>> supertypeInjector, Provider<ClientApi> mClientApiProvider) {
        return new EleTagServiceManager_MembersInjector(supertypeInjector, mClientApiProvider);
    }

    @Override
    public void injectMembers(EleTagServiceManager instance) {
        // A null target is rejected with a NullPointerException before either injector is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The supertype injector runs before the field is assigned.
            supertypeInjector.injectMembers(instance);
            instance.mClientApi = mClientApiProvider.get();
        }
    }
}
