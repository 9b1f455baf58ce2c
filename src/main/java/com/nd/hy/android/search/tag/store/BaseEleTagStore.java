package com.nd.hy.android.search.tag.store;

import com.nd.hy.android.search.tag.service.api.ClientApi;

import rx.Observable;

/**
 * A store of one kind of tag data: fetched from the service and kept on the device.
 */
public abstract class BaseEleTagStore<T> {

    protected ClientApi getClientApi() {
        return EleTagServiceManager.INSTANCE.getClientApi();
    }

    public abstract Observable<T> network();

    abstract void saveToDisk(T data);

    public abstract Observable<T> query();
}
