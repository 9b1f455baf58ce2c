/*
 * Gives store subclasses access to the three API clients. Each getter creates a new
 * EleMyStudyServiceManager and returns one of its clients, so stores keep no client state of their
 * own.
 */
package com.nd.hy.android.elearning.mystudy.store.base;

import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.request.EnrollClientApi;
import com.nd.hy.android.elearning.mystudy.request.ServiceClientApi;

public abstract class BaseMyStudyStore {

    /**
     * A new service manager is built on each call to every getter here.
     */
    protected ClientApi getClientApi() {
        return new EleMyStudyServiceManager().getClientApi();
    }

    protected ServiceClientApi getServiceClientApi() {
        return new EleMyStudyServiceManager().getmServiceClientApi();
    }


    protected EnrollClientApi getEnrollClientApi(){
        return new EleMyStudyServiceManager().getmEnrollClientApi();
    }


}
