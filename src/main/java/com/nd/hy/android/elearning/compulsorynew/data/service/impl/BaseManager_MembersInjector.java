/*
 * Writes the four values straight into a BaseManager's fields, which therefore have to be
 * reachable from this package; DaggerProDataComponent.inject calls it with the graph's shared
 * clients and log.
 */
package com.nd.hy.android.elearning.compulsorynew.data.service.impl;

import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;

import retrofit.RestAdapter;

/**
 * Sets the injected fields of a {@link BaseManager} (what Dagger generates for it).
 */
public final class BaseManager_MembersInjector {

    public static void inject(BaseManager instance, ClientApi api, ClientApiV2 apiV2, RestAdapter.Log log, EleClientApi eleApi) {
        instance.mApi = api;
        instance.mApiV2 = apiV2;
        instance.mLog = log;
        instance.mEleApi = eleApi;
    }
}
