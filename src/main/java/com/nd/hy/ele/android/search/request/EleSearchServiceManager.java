package com.nd.hy.ele.android.search.request;

import com.nd.hy.ele.android.search.request.depend.EleSearchManagerComponent;

import javax.inject.Inject;

/**
 * Hands out the search service's client of the data component the app built.
 */
public class EleSearchServiceManager {

    @Inject
    ClientApi mClientApi;

    public EleSearchServiceManager() {
        EleSearchManagerComponent.Instance.get().inject(this);
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }
}
