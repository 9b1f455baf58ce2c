/*
 * Loads the SearchTag for one custom id either from the local database or from the server. Each
 * non-null server result is stored locally under that id. network calls the ClientApi supplied by
 * BaseEleTagStore and saves inside doOnNext, so the row is written before subscribers receive the
 * item. query reads the matching row lazily when subscribed. Instances come only from get, each
 * bound to its own id.
 */
package com.nd.hy.android.search.tag.store;

import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.model.SearchTag_Table;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * <pre>
 * 搜索标签本地查询和远程查询对象
 * </pre>
 */
public class SearchTagStore extends BaseEleTagStore<SearchTag> {

    /**资源的id*/
    private String mCustomId;

    private SearchTagStore(String customId) {
        mCustomId = customId;
    }

    /**
     * <pre>
     * 创建用于从本地获取某个对象数据的查询对象
     * </pre>
     * @return 创建的对象
     */
    private BaseModelQueriable<SearchTag> createQueryObj() {
        // Filters on custom_id, the same column saveToDisk fills, so a tag saved by network is
        // found by a later query with the same id.
        return new Select().from(SearchTag.class)
                .where(SearchTag_Table.custom_id.eq(mCustomId));
    }

    /**
     * <pre>
     * 以资源的id创建搜索标签对象的Store
     * </pre>
     * @param customId 资源的id
     * @return 新的SearchTagStore对象
     */
    public static SearchTagStore get(String customId) {
        return new SearchTagStore(customId);
    }

    /**
     * <pre>
     * 远端接口请求与本地数据存储 ---- 直接调用clientApi对象的获取远端数据的方法
     * </pre>
     * @return 远端获取的泛型模型对象的被观察者
     */
    @Override
    public Observable<SearchTag> network() {
        // A null response is passed on to subscribers but not saved.
        return getClientApi().getSearchTags(mCustomId).doOnNext(new Action1<SearchTag>() {
            @Override
            public void call(SearchTag data) {
                if (data != null) {// 接受到远程服务器返回的数据则直接保存
                    saveToDisk(data);
                }
            }
        });
    }

    /**
     * <pre>
     * 将远程查询到的对象存储到本地
     * </pre>
     * @param dataSave 待存储的数据
     */
    @Override
    void saveToDisk(SearchTag dataSave) {
        // Writing the store's id onto the model ties the saved row to the query filter above.
        dataSave.setCustomId(mCustomId);
        DbflowBrite.save(dataSave, new SearchTag[0]);
    }

    /**
     * <pre>
     * 本地查询模型对象
     * </pre>
     * @return 本地查询到的泛型模型对象的被观察者
     */
    @Override
    public Observable<SearchTag> query() {
        return Observable.defer(new Func0<Observable<SearchTag>>() {
            @Override
            public Observable<SearchTag> call() {
                // defer delays the database read until subscription instead of running it when
                // query is called; when no row matches, querySingle yields null and that null is
                // what just emits.
                return Observable.just(createQueryObj().querySingle());
            }
        });
    }
}
