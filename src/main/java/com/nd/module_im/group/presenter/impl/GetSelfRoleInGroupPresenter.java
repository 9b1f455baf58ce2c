/*
 * Looks up the signed-in user's role in one group from the IM SDK database on an I/O thread and
 * hands it to the view on the main thread. Each getRole first cancels the previous look-up, so
 * only the latest request reaches the view, and quit cancels whichever look-up is running.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.module_im.group.presenter.IGetSelfRoleInGroupPresenter;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Reads the signed-in user's role in a group from the IM SDK's database: null when the user isn't in
 * the group or its role isn't known.
 */
public class GetSelfRoleInGroupPresenter implements IGetSelfRoleInGroupPresenter {
    private final IView mView;
    private Subscription mSubscription;

    public GetSelfRoleInGroupPresenter(IView view) {
        mView = view;
    }

    @Override
    public void getRole(Context context, final long gid) {
        // Cancelling first keeps a slower earlier look-up from reporting after a newer one.
        quit();
        mSubscription = Observable.create(new Observable.OnSubscribe<RoleInfo>() {
            @Override
            public void call(Subscriber<? super RoleInfo> subscriber) {
                Group group = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                        IMSDKGlobalVariable.getCurrentUri()).dbGetGroup(gid);
                // RxJava 1 allows a null item, so a group missing from the database reaches
                // onGetRole as null.
                subscriber.onNext(group == null ? null : group.getMyRoleInfo());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RoleInfo>() {
            @Override
            public void call(RoleInfo roleInfo) {
                mView.onGetRole(roleInfo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.onError(throwable);
            }
        });
    }

    @Override
    public void quit() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            // Cleared so that a repeated quit does nothing and the next getRole starts from a
            // clean state.
            mSubscription = null;
        }
    }
}
