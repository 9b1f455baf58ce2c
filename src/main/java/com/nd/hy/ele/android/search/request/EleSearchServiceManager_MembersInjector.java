package com.nd.hy.ele.android.search.request;

/**
 * Sets the injected fields of an {@link EleSearchServiceManager} (what Dagger generates for it).
 */
public final class EleSearchServiceManager_MembersInjector {

    public static void inject(EleSearchServiceManager instance, ClientApi clientApi) {
        instance.mClientApi = clientApi;
    }
}
