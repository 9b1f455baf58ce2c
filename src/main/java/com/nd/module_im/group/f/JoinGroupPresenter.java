/*
 * Joins a group that a recommendation offered. The view first shows its pending state, then the IM
 * SDK's join call runs on an I/O thread, and its result arrives on the main thread at a
 * JoinSubscriber built with this presenter.
 */
package com.nd.module_im.group.f;

import com.nd.module_im.group.presenter.IJoinGroupPresenter;

import nd.sdp.android.im.sdk.group.GroupManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Joins a recommended group through the IM SDK's recommended-group function and tells the view.
 */
public class JoinGroupPresenter implements IJoinGroupPresenter {
    final IView view;
    Subscription joinSubscription;

    public JoinGroupPresenter(IView view) {
        this.view = view;
    }

    @Override
    public void joinGroup(long gid, long rid) {
        // Once a join has started, joinSubscription is set, and later calls return here without
        // showing the pending state again.
        if (joinSubscription != null) {
            return;
        }
        view.showPending();
        joinSubscription = GroupManager.getInstance().getRecommendFunction().joinGroup(gid, rid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JoinSubscriber(this));
    }
}
