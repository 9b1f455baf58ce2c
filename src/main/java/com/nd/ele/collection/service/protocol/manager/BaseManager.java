/*
 * Base for managers: its constructor asks the shared DataComponent to fill the API and log fields,
 * so subclasses have both before their own constructors run.
 */
package com.nd.ele.collection.service.protocol.manager;

import com.nd.ele.collection.service.inject.component.DataComponent;
import com.nd.ele.collection.service.protocol.CollectionClientApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import retrofit.RestAdapter;

/**
 * <p>
 *     manager的基类，注入mApi和mLog
 * </p>
 */
public class BaseManager {
    @Inject
    CollectionClientApi mApi;
    @Inject
    RestAdapter.Log mLog;

    public BaseManager() {
        // Injection happens here, so the component must be usable at construction time; if it
        // fails, mApi and mLog stay null and later getApi() or log() calls fail.
        DataComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CollectionClientApi getApi() {
        return mApi;
    }

    public void log(String log) {
        mLog.log(log);
    }
}
