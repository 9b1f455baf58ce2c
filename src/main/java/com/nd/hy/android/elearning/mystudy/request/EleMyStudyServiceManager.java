/*
 * Holds the four REST client interfaces and hands them out through getters. The constructor has
 * them filled by dependency injection, so an instance can be used as soon as it is built.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyManagerComponent;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public class EleMyStudyServiceManager {
    @Inject
    ClientApi mClientApi;
    @Inject
    ServiceClientApi mServiceClientApi;
    @Inject
    EnrollClientApi mEnrollClientApi;
    @Inject
    CollectClientApi mCollectClientApi;

    public EleMyStudyServiceManager() {
        EleMyStudyManagerComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }

    public EnrollClientApi getmEnrollClientApi() {
        return mEnrollClientApi;
    }

    public ServiceClientApi getmServiceClientApi() {
        return mServiceClientApi;
    }

    public CollectClientApi mCollectClientApi() {
        return mCollectClientApi;
    }
}
