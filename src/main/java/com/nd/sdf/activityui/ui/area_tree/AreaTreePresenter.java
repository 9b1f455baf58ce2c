/*
 * Fetches an area subtree through AreaTreeDao on an io thread and delivers it on the main thread
 * to the attached AreaTreeMVPView. Each request first cancels the one before it, so only the
 * latest area can reach the view. Detaching cancels any pending request and drops the view.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeDao;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.smartcan.commons.util.logger.Logger;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads an area's tree from the activity service off the main thread and has the attached page
 * show it; a tree that can't be loaded is only logged, and the page keeps what it shows.
 */
public class AreaTreePresenter {
    private static final String TAG = "AreaTreePresenter";

    private final AreaTreeDao mDao;
    private AreaTreeMVPView mView;
    /**
     * The request in flight, or the last one. Unsubscribing an already finished request has no
     * effect.
     */
    private Subscription mSubscription;

    @Inject
    public AreaTreePresenter(AreaTreeDao dao) {
        mDao = dao;
    }

    public void onViewAttach(AreaTreeMVPView view) {
        mView = view;
    }

    public void onViewDetach() {
        // Cancelling here keeps a late result from arriving after the page has gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mView = null;
    }

    public void getAreaTreeNode(final long areaId) {
        // A new request replaces the old one; an earlier, slower answer is dropped rather than
        // overwriting the newer tree.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = Observable.create(new Observable.OnSubscribe<AreaTreeNode>() {
            @Override
            public void call(Subscriber<? super AreaTreeNode> subscriber) {
                try {
                    // The DAO call runs on Schedulers.io(), so a blocking load does not stall the
                    // UI.
                    subscriber.onNext(mDao.get(areaId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AreaTreeNode>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The failure is only logged, and the view keeps what it already shows.
                Logger.w(TAG, "area " + areaId + ": " + e.getMessage());
            }

            @Override
            public void onNext(AreaTreeNode node) {
                // Checked again on the main thread because the view may have been detached while
                // the load ran.
                if (mView != null) {
                    mView.showTree(node);
                }
            }
        });
    }
}
