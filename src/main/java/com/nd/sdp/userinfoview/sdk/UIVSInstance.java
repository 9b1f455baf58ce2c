/*
 * Lazily created process-wide instance holding the user-info cache expiration. The value is stored
 * in milliseconds and starts at Const.EXPIRE_DURATION (86,400,000). getCacheExpirationSecond
 * returns that millisecond value.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.di.Dagger;

import javax.inject.Inject;

/**
 * 单例
 */
public final class UIVSInstance {

    private static final String TAG = "UIVSInstance";

    /**
     * volatile makes the double-checked locking in instance() publish a fully constructed object
     * to other threads.
     */
    private static volatile UIVSInstance sInstance;

    @Inject
    ILog mILog;

    private long mCacheExpirationSecond = Const.EXPIRE_DURATION;

    private UIVSInstance() {
        Dagger.instance.getSDKCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UIVSInstance instance() {
        if (sInstance == null) {
            synchronized (UIVSInstance.class) { //NOSONAR
                if (sInstance == null) {
                    sInstance = new UIVSInstance();
                }
            }
        }
        return sInstance;
    }

    public long getCacheExpirationSecond() {
        return mCacheExpirationSecond;
    }

    /**
     * Takes seconds and stores milliseconds, so 3600 becomes 3,600,000. A rejected value only logs
     * a warning and keeps the previous setting.
     */
    public void setCacheExpirationSecond(long cacheExpirationSecond) {
        // reject values whose millisecond form would overflow
        if (cacheExpirationSecond < 0 || cacheExpirationSecond > Long.MAX_VALUE / 1000) {
            mILog.w(TAG, "illegal expiration second!!!");
            return;
        }
        mCacheExpirationSecond = 1000 * cacheExpirationSecond;
    }
}
