/*
 * Holds a CollectionService and exposes it unchanged; the nested interface defines the three
 * collection operations as Observables.
 */
package com.nd.ele.collection.service.protocol;

import com.nd.ele.collection.data.CollectionBody;
import com.nd.ele.collection.data.CollectionList;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/*
*
 * <p>
 *     data层，持有收藏服务
 * </p>

*/
public class DataLayer {
    /**
     * Package-private, so classes in this package can read or replace the service directly.
     */
    CollectionService mCollectionService;

    public DataLayer(CollectionService collectionService) {
        mCollectionService = collectionService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CollectionService getCollectionService() {
        return mCollectionService;
    }

    /**
     * Each call returns an Observable; getMyCollectionList takes type filters plus page size and
     * page number, passed through in that order.
     */
    public interface CollectionService{
        /**
         * 收藏资源
         */
        Observable<String> addCollection(CollectionBody collectionBody);
        /**
         * 删除收藏资源
         */
        Observable<String> deleteCollection(CollectionBody.SourceRequest sourceRequest);
        /**
         * 获取资源收藏列表
         */
        Observable<CollectionList> getMyCollectionList(List<String> types, int size, int page);
    }
}
