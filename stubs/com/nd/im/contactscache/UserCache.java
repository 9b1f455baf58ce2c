/* Stand-in for the maker's contacts cache library (not served): its own cache of users of the sign-in service, by user id. */
package com.nd.im.contactscache;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.core.User;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class UserCache implements IContactMemoryCache<User> {
    private final Map<String, User> users = new ConcurrentHashMap<>();

    @Override
    public void clear() {
        users.clear();
    }

    private User load(String uid) throws Exception {
        User user = users.get(uid);
        if (user == null) {
            long id = Long.parseLong(uid);
            user = User.getUserInfoFromCache(id);
            if (user == null) {
                user = User.getUserInfo(new long[]{id}, null).get(0);
            }
            if (user != null) {
                users.put(uid, user);
            }
        }
        return user;
    }

    private static CharSequence nameOf(User user, String uid) {
        if (!TextUtils.isEmpty(user.getNickName())) {
            return user.getNickName();
        }
        return TextUtils.isEmpty(user.getUserName()) ? uid : user.getUserName();
    }

    @Override
    public Observable<CacheValue<User>> get(final String uid) {
        if (TextUtils.isEmpty(uid)) {
            return Observable.empty();
        }
        return Observable.create(new Observable.OnSubscribe<CacheValue<User>>() {
            @Override
            public void call(Subscriber<? super CacheValue<User>> subscriber) {
                try {
                    subscriber.onNext(CacheValue.fromCache(load(uid)));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<NameValue> getDisplayName(final String uid) {
        if (TextUtils.isEmpty(uid)) {
            return Observable.empty();
        }
        User cached = users.get(uid);
        if (cached != null) {
            return Observable.just(NameValue.fromValue(nameOf(cached, uid)));
        }
        // The key shows until the user is loaded; a user that can't be loaded keeps it.
        Observable<NameValue> loaded = Observable.create(new Observable.OnSubscribe<NameValue>() {
            @Override
            public void call(Subscriber<? super NameValue> subscriber) {
                try {
                    User user = load(uid);
                    if (user != null) {
                        subscriber.onNext(NameValue.fromValue(nameOf(user, uid)));
                    }
                } catch (Exception ignored) {
                    // the key stays
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return Observable.just(NameValue.fromKey(uid)).concatWith(loaded);
    }

    @Override
    public User getFromCache(String uid) {
        return users.get(uid);
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String uid) {
        return Observable.empty();
    }

    @Override
    public void remove(String uid) {
        users.remove(uid);
    }
}
