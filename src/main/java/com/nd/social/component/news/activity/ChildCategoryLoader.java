/*
 * Runs as an RxJava OnSubscribe. When something subscribes, it fetches one level of categories
 * from the news service, then fetches the children of each of them, and emits the filled-in first
 * level as one item. Each fetch is a blocking HTTP GET, so the work runs on whatever thread the
 * Observable is subscribed on. If any fetch fails, the stream ends with onError and nothing is
 * emitted.
 */
package com.nd.social.component.news.activity;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.social.newssdk.bean.CategoryInfo;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the child categories of a category (of the top level when there is none) from the news
 * service, each with its own children, as the tabs and their label panels show them.
 */
class ChildCategoryLoader implements Observable.OnSubscribe<List<CategoryInfo>> {
    /**
     * parent_id is bound for each request in load.
     */
    private static final String CATEGORIES = "${news_url}categories?parent_id=${parent_id}";

    private final CategoryNewsActivity mActivity;
    private final CategoryInfo mCategoryInfo;

    ChildCategoryLoader(CategoryNewsActivity activity, CategoryInfo categoryInfo) {
        mActivity = activity;
        mCategoryInfo = categoryInfo;
    }

    @Override
    public void call(Subscriber<? super List<CategoryInfo>> subscriber) {
        try {
            // The fetch goes two levels deep: n children cost n + 1 requests, made one after
            // another. For example, 3 children mean 4 GETs.
            List<CategoryInfo> children = load(mCategoryInfo == null ? "" : mCategoryInfo.getId());
            for (CategoryInfo child : children) {
                child.setChildCategoryInfos(load(child.getId()));
            }
            // The children are also written back onto the given category, so the caller's object
            // carries them.
            if (mCategoryInfo != null) {
                mCategoryInfo.setChildCategoryInfos(children);
            }
            subscriber.onNext(children);
            subscriber.onCompleted();
        } catch (IOException | ResourceException e) {
            subscriber.onError(e);
        }
    }

    private static List<CategoryInfo> load(String parentId) throws IOException, ResourceException {
        ClientResource resource = new ClientResource(CATEGORIES);
        resource.bindArgument("parent_id", parentId);
        ObjectMapper mapper = Json2Std.getObectMapper();
        // Only the response's items array is mapped to CategoryInfo objects.
        return mapper.convertValue(mapper.readTree(resource.get()).path("items"), new TypeReference<List<CategoryInfo>>() {
        });
    }
}
