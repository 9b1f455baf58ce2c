/*
 * Singleton that loads skin Resources from an APK path and applies skins through one shared
 * SystemSkinContext. changeSkinPath hands out the PublishSubject, and subscribing to it starts a
 * background load that builds or reuses cached Resources and pushes them into the subject on the
 * main thread. init creates the skin context on its first call and restores it from cached
 * Resources or from the host's own. A switch object decides isAllowedToSkin, and onDestroy cancels
 * an in-flight load.
 */
package com.nd.sdp.android.common.res.partialSkin;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.nd.android.skin.loader.SystemSkinContext;
import com.nd.android.skin.util.PackageUtils;
import com.nd.sdp.android.common.res.partialSkin.interfaces.IPartialSkinSwitch;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public enum PartialSkinManager {

    INSTANCE; // 单例

    /**
     * Keyed by skin path. Values are weak so unused Resources can be collected, and the map is
     * synchronized because it is written on the io thread and read by init.
     */
    private final Map<String, WeakReference<Resources>> mResourcesCache = Collections.synchronizedMap(new HashMap<String, WeakReference<Resources>>());
    private PublishSubject<Resources> mPublishSubject = PublishSubject.create();
    private Subscription mSubscription;
    private SystemSkinContext mSkinContext;
    private IPartialSkinSwitch mPartialSkinSwitch;


    public Observable<Resources> changeSkinPath(final Context context, final String skinPath) {

        return mPublishSubject.asObservable().doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // 注意这里最好判断一下订阅情况
                if (mSubscription == null || mSubscription.isUnsubscribed()) {
                    // While a load is running, further subscribers start nothing and only wait on
                    // the subject, even if they passed a different skinPath. Once the load
                    // terminates its subscription is unsubscribed, so the next subscriber triggers
                    // a new load.
                    mSubscription = Observable.create(new Observable.OnSubscribe<Resources>() {
                        @Override
                        public void call(Subscriber<? super Resources> subscriber) {
                            try {
                                Resources resources = mResourcesCache.get(skinPath) == null ? null : mResourcesCache.get(skinPath).get();
                                if (resources == null) {
                                    // A fresh AssetManager receives the skin path through the
                                    // hidden addAssetPath method via reflection. The new Resources
                                    // reuse the host's display metrics and configuration so
                                    // density and locale match.
                                    AssetManager assetManager = AssetManager.class.newInstance();
                                    assetManager.getClass().getMethod("addAssetPath", String.class).invoke(assetManager, skinPath);
                                    Resources superRes = context.getResources();
                                    resources = new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());
                                    mResourcesCache.put(skinPath, new WeakReference<>(resources));
                                }
                                subscriber.onNext(resources);
                                subscriber.onCompleted();
                            } catch (Exception e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Resources>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Errors reach only this subscriber, which prints them; the
                                    // subject receives no event, so its subscribers get nothing on
                                    // failure.
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(Resources resources) {
                                    // PublishSubject does not replay, so only subscribers present
                                    // when this main-thread emission runs receive the Resources;
                                    // the subject itself never completes.
                                    mPublishSubject.onNext(resources);
                                }
                            });
                }
            }
        });

    }

    public void init(Context context, String skinPath) {
        // The context from the first call is kept for the life of the singleton; contexts passed
        // later are ignored here.
        if (mSkinContext == null) {
            mSkinContext = new SystemSkinContext(context);
        }
        // Only paths already loaded by changeSkinPath are cached. Otherwise, or if the cached
        // resources were collected, the host's own resources and package are restored.
        WeakReference<Resources> reference = mResourcesCache.get(skinPath);
        Resources resources = reference == null ? null : reference.get();
        if (resources != null) {
            mSkinContext.restore(resources, PackageUtils.getPackageName(context, skinPath));
        } else {
            mSkinContext.restore(context.getResources(), context.getPackageName());
        }
    }

    public void setPartialSkinSwitch(IPartialSkinSwitch partialSkinSwitch) {
        mPartialSkinSwitch = partialSkinSwitch;
    }

    public boolean isAllowedToSkin() {
        // False until a switch has been set.
        return mPartialSkinSwitch != null && mPartialSkinSwitch.isAllowedSkin();
    }

    SystemSkinContext getSystemSkinContext() {
        if (mSkinContext == null) {
            // Thrown until init has created the skin context.
            throw new IllegalArgumentException("PartialSkinManager must be init");
        }
        return mSkinContext;
    }

    public void onDestroy() {
        // Only the pending load is cancelled; the cache, the subject and the skin context survive.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
