/*
 * Loads the user's collections page by page, 20 items per request, and drives the list view
 * through the contract. start and onRefreshing reset the page number to 0. onLoadingMore requests
 * the next page only while fewer items are loaded than the server's total. Each result runs on the
 * scheduler's io thread and is delivered on its ui thread. A page-0 result replaces the list, and
 * a later page is appended. Pending requests are kept in one CompositeSubscription so unSubscribe
 * can cancel them together.
 */
package com.nd.ele.collection.view.my;

import com.nd.ele.collection.R;
import com.nd.ele.collection.data.CollectionInfo;
import com.nd.ele.collection.data.CollectionList;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.ele.collection.view.base.schedulers.BaseSchedulerProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的收藏列表页Presenter
 */
@SuppressWarnings("all")
public class MyCollectionListPresenter implements MyCollectionListContract.Presenter {

    private static final int PAGE_SIZE = 20;
    /**
     * This is the next page to request; it also marks a result as load-more whenever it is above
     * 0.
     */
    private int mPageNo;
    /**
     * Updated from each non-empty response and used by onLoadingMore to decide whether more pages
     * exist.
     */
    private int mTotalCount;

    private final DataLayer.CollectionService mCollectionService;

    private final MyCollectionListContract.View mView;

    private final CompositeSubscription mSubscriptions;

    private final BaseSchedulerProvider mSchedulerProvider;


    public MyCollectionListPresenter(DataLayer.CollectionService collectionService,
                                     MyCollectionListContract.View view,
                                     BaseSchedulerProvider schedulerProvider) {
        mCollectionService = collectionService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        // Only start shows the full loading view; onRefreshing relies on the swipe spinner already
        // being visible.
        mView.setLoadingIndicator(true);
        mPageNo = 0;
        getMyCollectionList();
    }

    @Override
    public void onRefreshing() {
        mPageNo = 0;
        getMyCollectionList();
    }

    @Override
    public void onLoadingMore(int loadedCount) {
        // With 20 loaded and a total of 45, the next page is fetched; with 45 loaded and a total
        // of 45, the footer indicator is simply turned off.
        if (loadedCount < mTotalCount) {
            mView.setLoadingMoreIndicator(true);
            getMyCollectionList();
        } else {
            mView.setLoadingMoreIndicator(false);
        }
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes every pending request but leaves the composite usable, so later
            // loads can still be added.
            mSubscriptions.clear();
        }
    }


    private void getMyCollectionList() {
        Subscription subscription = mCollectionService.getMyCollectionList(null, PAGE_SIZE, mPageNo)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<CollectionList>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(CollectionList collectionList) {
                        mView.setLoadingIndicator(false);
                        if (isCollectionListEmpty(collectionList)) {
                            mView.showEmptyView(R.string.ele_collect_my_collect_list_empty);
                        } else {
                            List<CollectionInfo> items = collectionList.getItems();
                            if (items == null) {
                                items = new ArrayList<CollectionInfo>();
                            }
                            mTotalCount = collectionList.getTotal();
                            // After a refresh resets mPageNo to 0, this is false and the list is
                            // replaced instead of appended to.
                            if (isLoadingMore()) {
                                mView.setLoadingMoreIndicator(false);
                                mView.addCollectionList(items);
                            } else {
                                mView.addCollectionListAndClearOld(items);
                            }
                            // The page advances only after a non-empty result. For example, the
                            // first response moves it to 1, so the next load-more asks for page 1,
                            // and a failed request repeats the same page.
                            mPageNo++;
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        // The view decides how to show the message: as a short notice over
                        // existing rows, or as the retry tip when the list is empty.
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    private boolean isCollectionListEmpty(CollectionList collectionList) {
        // A null list or a total of 0 or less counts as empty, whatever the items field holds.
        return !(collectionList != null && collectionList.getTotal() > 0);
    }


    private boolean isLoadingMore() {
        return mPageNo > 0;
    }
}
