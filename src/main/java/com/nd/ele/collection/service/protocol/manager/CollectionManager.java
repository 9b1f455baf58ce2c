/*
 * Manager for collections that implements DataLayer.CollectionService by forwarding each of the
 * three calls to the injected CollectionClientApi and returning its Observable unchanged.
 */
package com.nd.ele.collection.service.protocol.manager;

import com.nd.ele.collection.data.CollectionBody;
import com.nd.ele.collection.data.CollectionList;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/*
*
 * <p>
 *     对收藏的操作
 * </p>

*/
public class CollectionManager extends BaseManager implements DataLayer.CollectionService {
    /**
     * The BaseManager constructor runs first and injects the API, so every method below can call
     * getApi().
     */
    public CollectionManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<String> addCollection(CollectionBody collectionBody) {
        return getApi().addCollection(collectionBody);
    }

    @Override
    public Observable<String> deleteCollection(CollectionBody.SourceRequest sourceRequest) {
        return getApi().deleteCollection(sourceRequest);
    }

    @Override
    public Observable<CollectionList> getMyCollectionList(List<String> types, int size, int page) {
        // Types, size and page are forwarded in the same order with no checks, so paging rules
        // belong to the API.
        return getApi().getMyCollectionList(types,size,page);
    }
}
