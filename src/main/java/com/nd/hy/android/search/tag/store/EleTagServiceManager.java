package com.nd.hy.android.search.tag.store;

import com.nd.hy.android.search.tag.depend.EleTagDataManagerComponent;
import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.service.api.ClientApi;

import javax.inject.Inject;

import rx.Observable;

/**
 * The tag service: the client of the data component that EleTagClient built, and the tag trees
 * fetched (and kept on the device) through it.
 */
public enum EleTagServiceManager {
    INSTANCE;

    @Inject
    ClientApi mClientApi;

    public synchronized ClientApi getClientApi() {
        if (mClientApi == null) {
            EleTagDataManagerComponent.Instance.get().inject(this);
        }
        return mClientApi;
    }

    /** The tag tree of the resource type from the service; it is kept for the type. */
    public Observable<SearchTag> getSearchTags(String customId) {
        return SearchTagStore.get(customId).network();
    }
}
