/*
 * Base class for the service managers. Its constructor asks the shared DataComponent to inject the
 * three client APIs and a Retrofit log, and subclasses reach these through the getters. Because
 * injection runs in this constructor, the fields are already set before any subclass constructor
 * body runs.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.inject.component.DataComponent;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {
    @Inject
    protected ClientApi mApi;

    @Inject
    protected WebClientApi mWebApi;

    @Inject
    protected MyStudyClientApi myStudyClientApi;

    @Inject
    protected RestAdapter.Log mLog;

    public BaseManager() {
        DataComponent.Instance.get().inject(this);
    }

    public MyStudyClientApi getMyStudyApi() {
        return myStudyClientApi;
    }

    public ClientApi getApi() {
        return mApi;
    }

    public WebClientApi getWebApi() {
        return mWebApi;
    }


    public void log(String message) {
        mLog.log(message);
    }
}
