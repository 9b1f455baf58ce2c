/*
 * Answers user-info requests by asking the cache, database and network providers in sorted order
 * and joining whatever each returns. getItems walks the providers in turn, logs and skips any that
 * throw, and stops early once the request's id list is empty after a call. onMemory asks only the
 * in-memory cache for one uid and returns its entries sorted by order. The constructor injects the
 * logger before any method can log, and the nested Module hands out the operator as a graph
 * singleton.
 */
package com.nd.sdp.userinfoview.sdk;

import android.support.annotation.VisibleForTesting;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.provider.CacheProvider;
import com.nd.sdp.userinfoview.sdk.provider.DbProvider;
import com.nd.sdp.userinfoview.sdk.provider.IProvider;
import com.nd.sdp.userinfoview.sdk.provider.NetProvider;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 按顺序从各Provider获取用户信息，汇总返回结果
 */
public final class UIVSOperator implements IUIVSOperator {

    private static final String TAG = "UIVSOperator";
    /**
     * Held apart from the list so onMemory can ask the cache alone without walking every provider.
     */
    private final CacheProvider mCacheProvider;
    /**
     * Query order comes from IProvider's natural ordering, not from the order of the adds in the
     * constructor.
     */
    private final List<IProvider> mIProviders = new ArrayList<>();

    @Inject
    ILog mILog;

    @VisibleForTesting
    UIVSOperator() {
        // Runs first so mILog is set before anything logs.
        Dagger.instance.getSDKCmp().inject(this);
        mCacheProvider = new CacheProvider();
        addIProvider(mCacheProvider);
        addIProvider(new DbProvider());
        addIProvider(new NetProvider());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 增加Provider，并重新排序
     */
    private void addIProvider(IProvider iProvider) {
        mIProviders.add(iProvider);
        // Sorting again after every add keeps the list in provider order at all times.
        Collections.sort(mIProviders);
    }

    private void logResult(IProvider iProvider, List<DBUserInfo> result) {
        Iterator<DBUserInfo> iterator = result.iterator();
        // Builds a space-separated uid string with no trailing space, e.g. uids 5 and 7 give "5
        // 7".
        String uids = "";
        while (iterator.hasNext()) {
            uids += iterator.next().getUid();
            if (iterator.hasNext()) {
                uids += " ";
            }
        }
        String simpleName = iProvider.getClass().getSimpleName();
        mILog.d(TAG, "getItems/result provider=[" + simpleName + "] uids=[" + uids + "]");
    }

    @Override
    public List<DBUserInfo> getItems(Request request) throws UIVException {
        mILog.d(TAG, "getItems/request=[cmp=" + request.mComponent + ", uid=" + UIVSUtil.getUidString(request.mIds) + ", ext=" + UIVSUtil
                        .flat(request.mExtraParams) + "]");
        List<Long> ids = request.mIds;
        List<DBUserInfo> result = new ArrayList<>();

        // Results are appended in provider order and are not de-duplicated across providers.
        for (IProvider iProvider : mIProviders) {
            try {
                // Every provider gets the same ids list, and the emptiness check below reads that
                // list after the call returns.
                List<DBUserInfo> items = iProvider.getInfos(request.mComponent, ids, request.mExtraParams);
                if (items.isEmpty()) {
                    continue;
                }
                logResult(iProvider, items);
                result.addAll(items);
            } catch (Exception ex) {
                String simpleName = iProvider.getClass().getSimpleName();
                mILog.w(TAG, "getItems on error, provider=[" + simpleName + "]", ex);
            }
            // If the list is empty after a call, the remaining providers are skipped; an empty
            // request stops after the first provider.
            if (ids.isEmpty()) {
                break;
            }
        }
        return result;
    }

    @Override
    public boolean onMemory(String component, long uid, Map<String, String> ext, List<DBUserInfo> result) {
        mILog.d(TAG, "getItems/request=[cmp=" + component + ", uid=" + uid + ", ext=" + UIVSUtil.flat(ext) + "]");
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(uid);
        List<DBUserInfo> items = mCacheProvider.getInfos(component, ids, ext);
        // A non-empty cache answer counts as a hit, and the caller's list is filled only then.
        boolean r = !items.isEmpty();
        if (r) {
            Collections.sort(items, new Comparator<DBUserInfo>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public int compare(DBUserInfo p0, DBUserInfo p1) {
                    // Ascending by order, e.g. orders 3 and 1 come out as 1 then 3.
                    return p0.getOrder() - p1.getOrder();
                }
            });
            // Appends to the caller's list and keeps whatever entries it already held.
            result.addAll(items);
        }
        return r;
    }

    @dagger.Module
    public static class Module {

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Singleton
        @Provides
        public IUIVSOperator getIUIVSOperator() {
            // The @Singleton scope lets the graph reuse this one instance rather than calling the
            // constructor on each request.
            return new UIVSOperator();
        }
    }
}
