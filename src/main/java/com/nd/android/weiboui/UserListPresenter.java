/*
 * Loads user profiles for a user list and reports them to the CircleLoadCallback held by the
 * SubscriptionHolder base. loadUserList resolves the id list on an IO thread through
 * PrivacyManager's observable. Each emitted list goes to loadUsersByIds, which fetches User
 * objects on IO and delivers them on the main thread. When fewer users come back than ids were
 * asked for, the missing ids are padded with placeholder users. Every callback checks getValue()
 * for null first, since the holder may be empty when results arrive.
 */
package com.nd.android.weiboui;

import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserListPresenter extends SubscriptionHolder<CircleLoadCallback> {

    /**
     * Plain state set and read by callers; the loading methods never touch it.
     */
    private boolean selectionChanged = false;
    
    private void loadUsersByIds(final List<Long> ids) {
        // A null or empty id list is reported as a failure with a null exception, and no request
        // is made.
        if (ids == null || ids.size() <= 0) {
            if (getValue() != null) {
                getValue().onCircleLoadFailed(null);
            }
            return;
        }

        // Unboxed into a primitive array for getUserInfo; a null element in ids would throw
        // NullPointerException here.
        final long[] uids = new long[ids.size()];
        for (int i = 0; i < ids.size(); ++i) {
            uids[i] = ids.get(i);
        }

        Single.create(new Single.OnSubscribe<List<User>> (){

            @Override
            public void call(SingleSubscriber<? super List<User>> subscriber) {
                // Runs on Schedulers.io() because of the subscribeOn below; a DaoException is
                // passed on through onError.
                try {
                    List<User> users = User.getUserInfo(uids, "uc.sdp.nd");
                    subscriber.onSuccess(users);
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<List<User>>() {

            @Override
            public void onSuccess(List<User> value) {
                List<User> users = value;
                // Padding happens before the callback, so the delivered list covers the requested
                // ids.
                fillMissingUsers(users, ids);
                if (UserListPresenter.this.getValue() != null) {
                    UserListPresenter.this.getValue().onCircleListLoaded(users);
                }
            }
            
            @Override
            public void onError(Throwable error) {
                // Errors that are not a DaoException are reported with a null exception.
                if (error instanceof DaoException && UserListPresenter.this.getValue() != null) {
                    UserListPresenter.this.getValue().onCircleLoadFailed((DaoException) error);
                } else if (UserListPresenter.this.getValue() != null) {
                    UserListPresenter.this.getValue().onCircleLoadFailed((DaoException) null);
                }
                
            }
        });
    }

    // 为未查到信息的用户补上以uid为昵称的占位用户
    private void fillMissingUsers(List<User> users, List<Long> ids) {
        // Padding is needed only when both lists exist and their sizes differ, e.g. 3 ids but 2
        // returned users.
        boolean missing = false;
        if (users != null && ids != null) {
            if (users.size() != ids.size()) {
                missing = true;
            }
        }

        if (users == null || !missing) {
            return;
        }

        ArrayList<Long> existedIds = new ArrayList<Long>();
        for (User user : users) {
            existedIds.add(Long.valueOf(user.getUid()));
        }

        // Mutates the passed ids list. E.g. ids [1,2,3] with returned uids [1,3] leaves [2], so
        // one placeholder with nickname "2" is added.
        ids.removeAll(existedIds);
        for (Long uid : ids) {
            // The uid string fills all three nickname variants, so every display form shows the
            // id.
            User user = new User();
            user.setUid(uid);
            user.setNickName(uid.toString());
            user.setNickNameFull(uid.toString());
            user.setNickNameShort(uid.toString());
            users.add(user);
        }
    }

    public void loadUserList(ArrayList<Long> userList, ArrayList<String> starList) {
        // Each onNext triggers a separate user fetch; onCompleted needs no action.
        Observable.create(PrivacyManager.generateUserListObservable(userList, starList)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Long>>() {

            @Override
            public void onCompleted() {
                
            }

            @Override
            public void onError(Throwable e) {
                // Failures from resolving the id list are reported with a null exception.
                if (UserListPresenter.this.getValue() != null) {
                    UserListPresenter.this.getValue().onCircleLoadFailed(null);
                }
            }

            @Override
            public void onNext(List<Long> value) {
                loadUsersByIds(value);
            }
            
        });
    }

    public void setSelectionChanged(boolean selectionChanged) {
        this.selectionChanged = selectionChanged;
    }

    public boolean isSelectionChanged() {
        return this.selectionChanged;
    }
}
