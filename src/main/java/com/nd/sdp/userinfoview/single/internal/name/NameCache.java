/*
 * Resolves user ids to display names on a background thread and pushes them to registered IName
 * receivers on the main thread. getName registers the receiver and answers at once from the
 * in-memory map when a name is cached. Otherwise it starts at most one fetch for each uid still in
 * flight. When a fetch succeeds, the name is cached and sent to every registered receiver with
 * that uid; on failure nothing is cached, so a later call retries. Receivers stay registered until
 * removeIName, and all three collections are touched only on the main thread.
 */
package com.nd.sdp.userinfoview.single.internal.name;

import android.support.v4.util.LongSparseArray;

import com.nd.ent.EntLog;
import com.nd.ent.EntMainThreadUtil;
import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.ent.anonymous_name.AnonymousNameManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import dagger.Provides;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NameCache implements INameCache {

    private static final String TAG = "NameCache";

    @Inject
    ILog mILog;

    /**
     * Receivers waiting for names; being a HashSet, registering the same receiver twice keeps one
     * entry, and entries are held until removeIName.
     */
    private Set<IName> mINames = new HashSet<>();

    /**
     * Resolved names keyed by uid; entries are never removed, so a name fetched once is reused for
     * the life of this cache.
     */
    private final LongSparseArray<String> mNames = new LongSparseArray<>();

    /**
     * Uids with a fetch in flight, used to avoid a second lookup for the same uid; an entry is
     * removed on success or on error.
     */
    private final ArrayList<Long> mFetchingUids = new ArrayList<>();

    /**
     * Private so that only Module.cache creates instances; injecting here fills mILog before any
     * fetch can log.
     */
    private NameCache() {
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Guards the unsynchronized collections: a caller off the main thread gets an
     * IllegalArgumentException.
     */
    private static void assertMainThread() {
        if (!EntMainThreadUtil.isMainThread()) {
            throw new IllegalArgumentException("must be called on the main thread !!! ");
        }
    }

    @Override
    public void getName(final IName iName) {
        assertMainThread();
        // A null receiver is ignored without registering or fetching.
        if (iName != null) {
            // Registered before the lookup, so a fetch finishing later can still reach it in
            // onNext.
            mINames.add(iName);
            final long uid = iName.getUid();
            String name = mNames.get(uid);
            if (name != null) {
                iName.setName(name);
            } else if (!mFetchingUids.contains(uid)) {
                mFetchingUids.add(uid);
                // The lookup is subscribed on the io scheduler and observed on the main thread, so
                // the subscriber callbacks below touch the collections on the same thread as
                // getName.
                Observable.create(new Observable.OnSubscribe<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            String getName = "";
                            // Guests get the anonymous name for the uid, falling back to the uid
                            // as text when it is empty.
                            if (UCManager.getInstance().isGuest()) {
                                getName = AnonymousNameManager.getInstance().getAnonymousName(uid);
                                if (EntStringUtil.isEmpty(getName)) {
                                    getName = String.valueOf(uid);
                                }
                            } else {
                                // For signed-in users the synchronous user lookup runs on the io
                                // thread. The nickname is tried first, then a String real_name in
                                // the org extra info, then the user name, then the uid as text.
                                // For example, an empty nickname, no real_name and user name abc
                                // give abc.
                                User user = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
                                getName = user.getNickName();

                                if (EntStringUtil.isEmpty(getName)) {
                                    Map<String, Object> orgExInfos = user.getOrgExInfo();
                                    if (orgExInfos != null) {
                                        Object realNameObj = orgExInfos.get("real_name");
                                        if (realNameObj instanceof String) {
                                            getName = (String) realNameObj;
                                        }
                                    }

                                    if (EntStringUtil.isEmpty(getName)) {
                                        getName = user.getUserName();
                                        if (EntStringUtil.isEmpty(getName)) {
                                            getName = String.valueOf(uid);
                                        }
                                    }
                                }
                            }

                            // Exactly one value, then completion; any exception from the lookups
                            // above lands in the catch and goes to onError instead.
                            subscriber.onNext(getName);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            mILog.w(TAG, EntLog.getMessage(e), e);
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                mILog.w(TAG, EntLog.getMessage(e), e);
                                // Only the in-flight mark is cleared and no name is cached, so the
                                // next getName for this uid starts a new fetch.
                                mFetchingUids.remove(uid);
                            }

                            @Override
                            public void onNext(String s) {
                                //update cache
                                mNames.put(uid, s);
                                // uid is a long, so this calls remove(Object) with a boxed Long
                                // rather than the index overload.
                                mFetchingUids.remove(uid);

                                //update ui
                                for (IName name : mINames) {
                                    // Every registered receiver with this uid is updated,
                                    // including ones registered while the fetch ran.
                                    if (name.getUid() == uid) {
                                        name.setName(s);
                                    }
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void removeIName(IName iName) {
        assertMainThread();
        // After removal the receiver gets no further names from pending fetches.
        mINames.remove(iName);
    }

    @dagger.Module
    public static class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Singleton scope makes the component hand out one shared NameCache, so its maps and
         * receiver set are shared by all callers.
         */
        @Provides
        @Singleton
        INameCache cache() {
            return new NameCache();
        }
    }

}
