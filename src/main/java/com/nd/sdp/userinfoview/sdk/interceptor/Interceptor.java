/*
 * Answers user-info queries by logging the component and ids at debug level, then handing the
 * query to a new UserInfoViewDao. The constructor injects the context and the logger from the SDK
 * component, so Dagger.instance must be set up before the first instance is made. The nested
 * Module provides the instance under Singleton scope.
 */
package com.nd.sdp.userinfoview.sdk.interceptor;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.dao.UserInfoViewDao;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.entity.SMUserInfos;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Provides;

/**
 * Sends the query through UserInfoViewDao to the user-info service.
 */
public class Interceptor implements IInterceptor {

    private static final String TAG = "Interceptor";

    @Inject
    @AppContext
    Context mAppContext;
    @Inject
    ILog mILog;

    Interceptor() {
        // The injected fields are null until this call returns, and query depends on mILog.
        Dagger.instance.getSDKCmp().inject(this);
    }

    @Override
    public SMUserInfos query(String component, List<Long> uids, Map<String, String> ext) throws Exception {
        mILog.d(TAG, "query cmp=" + component + ", uids=" + uids);
        // A new DAO is made for each query; its result and any exception go straight to the
        // caller.
        return new UserInfoViewDao(component, uids, ext).getUsersInfos();
    }

    @dagger.Module
    public static class Module {
        @Provides
        @Singleton
        IInterceptor interceptor() {
            return new Interceptor();
        }
    }
}
