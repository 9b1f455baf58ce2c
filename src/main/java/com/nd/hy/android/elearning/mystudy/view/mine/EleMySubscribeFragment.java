/*
 * Subscription tab on the shared paged-list base. requestData makes no network call: it
 * synchronously emits one null list to the base's request subscriber on the calling thread. Item
 * clicks and bindDefer do nothing, and getBaseTabAdapter returns null, so the base gets no adapter
 * from this class.
 */
package com.nd.hy.android.elearning.mystudy.view.mine;

import android.os.Bundle;

import com.nd.hy.android.elearning.mystudy.request.CollectClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.view.base.BaseTabRecycleFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class EleMySubscribeFragment extends BaseTabRecycleFragment<String> {

    CollectClientApi api;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Creates the same collection API client as the collections tab.
        api = new EleMyStudyServiceManager().mCollectClientApi();
    }

    @Override
    public void requestData() {
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext(null);
            }
        }).subscribe(getRequestSubscriber());
    }

    @Override
    public void onTabListItemClick(int position) {

    }

    @Override
    public void bindDefer() {

    }

    @Override
    public BaseTabAdapter<String> getBaseTabAdapter() {
        return null;
    }
}
