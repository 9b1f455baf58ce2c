/*
 * Shows the user's collections as a paged list tab on the shared recycler base. afterCreate
 * creates the collection API client after the base setup. requestData fetches page mPageNo of size
 * page_Size on the IO scheduler. The mapping step runs on the main thread because it follows
 * observeOn; it stores the server total in totalCount and passes the items to the base's request
 * subscriber. Tapping an item opens its content link through AppFactory.
 */
package com.nd.hy.android.elearning.mystudy.view.mine;

import android.os.Bundle;

import com.nd.hy.android.elearning.mystudy.module.CollectionInfo;
import com.nd.hy.android.elearning.mystudy.module.CollectionList;
import com.nd.hy.android.elearning.mystudy.request.CollectClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.view.base.BaseTabRecycleFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;
import com.nd.hy.android.elearning.mystudy.view.mine.adapter.EleMyCollectTabAdapter;
import com.nd.hy.android.sdp.qa.service.common.SchedulerFactory;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class EleMyCollectFragment extends BaseTabRecycleFragment<CollectionInfo> {

    CollectClientApi api;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        api = new EleMyStudyServiceManager().mCollectClientApi();
    }

    @Override
    public void requestData() {
        api.getMyCollectionList(null, mPageNo, page_Size)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<CollectionList, List<CollectionInfo>>() {
                    @Override
                    public List<CollectionInfo> call(CollectionList collectionList) {
                        // A null response maps to a null list and leaves totalCount unchanged, so
                        // the base subscriber decides how to handle it.
                        if (null != collectionList) {
                            totalCount = collectionList.getTotal();
                            return collectionList.getItems();
                        }
                        return null;
                    }
                })
                .subscribe(getRequestSubscriber());
    }

    @Override
    public void onTabListItemClick(int position) {
        CollectionInfo collectionInfo = mAdapter.getItem(position);
        // Items without content or without a link are ignored, so a tap on them does nothing
        // instead of failing.
        if (null != collectionInfo && null != collectionInfo.getContent() && null != collectionInfo.getContent().getLink()) {
            AppFactory.instance().goPage(getActivity(), collectionInfo.getContent().getLink());
        }
    }

    @Override
    public void bindDefer() {

    }

    @Override
    public BaseTabAdapter<CollectionInfo> getBaseTabAdapter() {
        // The adapter shares the base's data list and reports item clicks back to this fragment.
        return new EleMyCollectTabAdapter(getActivity(), data, this);
    }
}
