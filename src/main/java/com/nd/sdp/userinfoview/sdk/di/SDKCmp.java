/*
 * Declares the SDK's single component: two qualified getters, eleven inject methods and accessors
 * for the operator and the session. Its @Singleton scope lets @Singleton bindings in the six
 * listed modules be cached once per component instance.
 */
package com.nd.sdp.userinfoview.sdk.di;

import android.content.Context;

import com.nd.sdp.userinfoview.sdk.CsSession;
import com.nd.sdp.userinfoview.sdk.ICsSession;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.UIVSInstance;
import com.nd.sdp.userinfoview.sdk.UIVSOperator;
import com.nd.sdp.userinfoview.sdk.cache.CacheDao;
import com.nd.sdp.userinfoview.sdk.dao.UserInfoViewDao;
import com.nd.sdp.userinfoview.sdk.db.DbDao;
import com.nd.sdp.userinfoview.sdk.db.DbHandler;
import com.nd.sdp.userinfoview.sdk.interceptor.Interceptor;
import com.nd.sdp.userinfoview.sdk.provider.CacheProvider;
import com.nd.sdp.userinfoview.sdk.provider.DbProvider;
import com.nd.sdp.userinfoview.sdk.provider.NetProvider;

import dagger.Component;

import javax.inject.Singleton;

/**
 * UIV sdk dagger 依赖注入Component
 */
@Component(modules = {DIModule.class, DbDao.Module.class, UIVSOperator.Module.class, CsSession.Module.class, CacheDao.Module.class, Interceptor.Module.class})
@Singleton
public interface SDKCmp {
    // The qualifier selects DIModule's application-context binding.
    @AppContext
    Context getAppContext();

    // Unscoped, so each call reads the current user again.
    @CurrentUid
    long getCurrentUid();

    // Each inject method fills the @Inject members of an object the caller has already built;
    // those members stay unset until it is called.
    void inject(CsSession session);

    void inject(UIVSInstance instance);

    void inject(UIVSOperator object);

    void inject(CacheDao object);

    void inject(UserInfoViewDao object);

    void inject(DbDao object);

    void inject(DbHandler instance);

    void inject(Interceptor instance);

    void inject(CacheProvider object);

    void inject(DbProvider instance);

    void inject(NetProvider object);

    // Returns the scoped operator, the same instance on every call to one component.
    IUIVSOperator operator();

    ICsSession session();
}
