/*
 * Implements SDKCmp by wiring providers from six modules once in initialize and then serving every
 * getter and inject call from them. Providers wrapped in ScopedProvider (app context, operator,
 * session, logger, db dao, cache dao, interceptor) keep one instance per component. The current
 * uid, the invalid duration and the db helper are not wrapped, so each get() asks their factory
 * again. Members injectors are handed the providers themselves, which lets the scoped objects they
 * inject be shared.
 */
package com.nd.sdp.userinfoview.sdk.di;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.CsSession;
import com.nd.sdp.userinfoview.sdk.CsSession$Module_SessionFactory;
import com.nd.sdp.userinfoview.sdk.CsSession_MembersInjector;
import com.nd.sdp.userinfoview.sdk.ICsSession;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.UIVSInstance;
import com.nd.sdp.userinfoview.sdk.UIVSInstance_MembersInjector;
import com.nd.sdp.userinfoview.sdk.UIVSOperator;
import com.nd.sdp.userinfoview.sdk.UIVSOperator$Module_GetIUIVSOperatorFactory;
import com.nd.sdp.userinfoview.sdk.UIVSOperator_MembersInjector;
import com.nd.sdp.userinfoview.sdk.cache.CacheDao;
import com.nd.sdp.userinfoview.sdk.cache.CacheDao$Module_DbDaoFactory;
import com.nd.sdp.userinfoview.sdk.cache.CacheDao_MembersInjector;
import com.nd.sdp.userinfoview.sdk.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.dao.UserInfoViewDao;
import com.nd.sdp.userinfoview.sdk.dao.UserInfoViewDao_MembersInjector;
import com.nd.sdp.userinfoview.sdk.db.DbDao;
import com.nd.sdp.userinfoview.sdk.db.DbDao$Module_DbDaoFactory;
import com.nd.sdp.userinfoview.sdk.db.DbHandler;
import com.nd.sdp.userinfoview.sdk.db.DbHandler_MembersInjector;
import com.nd.sdp.userinfoview.sdk.db.DbHelper_Factory;
import com.nd.sdp.userinfoview.sdk.db.IDbDao;
import com.nd.sdp.userinfoview.sdk.interceptor.IInterceptor;
import com.nd.sdp.userinfoview.sdk.interceptor.Interceptor;
import com.nd.sdp.userinfoview.sdk.interceptor.Interceptor$Module_InterceptorFactory;
import com.nd.sdp.userinfoview.sdk.interceptor.Interceptor_MembersInjector;
import com.nd.sdp.userinfoview.sdk.provider.CacheProvider;
import com.nd.sdp.userinfoview.sdk.provider.CacheProvider_MembersInjector;
import com.nd.sdp.userinfoview.sdk.provider.DbProvider;
import com.nd.sdp.userinfoview.sdk.provider.DbProvider_MembersInjector;
import com.nd.sdp.userinfoview.sdk.provider.NetProvider;
import com.nd.sdp.userinfoview.sdk.provider.NetProvider_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Each instance is a separate object graph, so two create() calls give two operators, two sessions
 * and two loggers.
 */
public final class DaggerSDKCmp implements SDKCmp {
  private Provider<Context> getAppContextProvider;
  /**
   * Unscoped: getCurrentUid reaches UCManager on every call.
   */
  private Provider<Long> getCurrentUidProvider;
  private Provider<Long> getInvalidDurationProvider;
  private Provider<IUIVSOperator> getIUIVSOperatorProvider;
  private Provider<ICsSession> sessionProvider;
  private Provider<ILog> getILogProvider;
  private Provider<IDbDao> dbDaoProvider;
  private Provider<ICacheDao> cacheDaoProvider;
  private MembersInjector<DbProvider> dbProviderMembersInjector;
  private Provider<IInterceptor> interceptorProvider;
  private MembersInjector<NetProvider> netProviderMembersInjector;
  /**
   * Raw type; it is only passed on to DbHandler_MembersInjector.
   */
  private Provider dbHelperProvider;
  private MembersInjector<DbHandler> dbHandlerMembersInjector;
  private MembersInjector<CsSession> csSessionMembersInjector;
  private MembersInjector<CacheProvider> cacheProviderMembersInjector;
  private MembersInjector<UserInfoViewDao> userInfoViewDaoMembersInjector;
  private MembersInjector<Interceptor> interceptorMembersInjector;
  private MembersInjector<UIVSOperator> uIVSOperatorMembersInjector;
  private MembersInjector<CacheDao> cacheDaoMembersInjector;
  private MembersInjector<UIVSInstance> uIVSInstanceMembersInjector;

  /**
   * Reachable only through builder() or create(), so every module is non-null by the time
   * initialize runs.
   */
  private DaggerSDKCmp(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Same as builder().build(), using a default instance of each module.
   */
  public static SDKCmp create() {  
    return builder().build();
  }

  /**
   * The unchecked suppression covers the raw dbHelperProvider handed to DbHelper_Factory and
   * DbHandler_MembersInjector.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Assignment order matters: each provider is set before any injector or factory that takes it.
    // For example, moving the dbProviderMembersInjector line above the dbDaoProvider line would
    // hand it a null provider.
    this.getAppContextProvider = ScopedProvider.create(DIModule_GetAppContextFactory.create(builder.dIModule));
    // Not scoped, so a change of user shows up in later injections.
    this.getCurrentUidProvider = DIModule_GetCurrentUidFactory.create(builder.dIModule);
    this.getIUIVSOperatorProvider = ScopedProvider.create(UIVSOperator$Module_GetIUIVSOperatorFactory.create(builder.uivsOperatorModule));
    this.sessionProvider = ScopedProvider.create(CsSession$Module_SessionFactory.create(builder.csSessionModule));
    this.getILogProvider = ScopedProvider.create(DIModule_GetILogFactory.create(builder.dIModule));
    this.dbDaoProvider = ScopedProvider.create(DbDao$Module_DbDaoFactory.create(builder.dbDaoModule));
    this.cacheDaoProvider = ScopedProvider.create(CacheDao$Module_DbDaoFactory.create(builder.cacheDaoModule));
    // Not scoped, so each injection reads the current expiration value from UIVSInstance.
    this.getInvalidDurationProvider = DIModule_GetInvalidDurationFactory.create(builder.dIModule);
    this.dbProviderMembersInjector = DbProvider_MembersInjector.create(getILogProvider, dbDaoProvider, cacheDaoProvider, getInvalidDurationProvider);
    this.interceptorProvider = ScopedProvider.create(Interceptor$Module_InterceptorFactory.create(builder.interceptorModule));
    this.netProviderMembersInjector = NetProvider_MembersInjector.create(getILogProvider, dbDaoProvider, cacheDaoProvider, interceptorProvider);
    // DbHelper gets the application context through its factory; the no-op members injector adds
    // no field injection afterwards.
    this.dbHelperProvider = DbHelper_Factory.create(MembersInjectors.noOp(), getAppContextProvider);
    this.dbHandlerMembersInjector = DbHandler_MembersInjector.create(getILogProvider, dbHelperProvider);
    this.csSessionMembersInjector = CsSession_MembersInjector.create(getAppContextProvider, getILogProvider);
    this.cacheProviderMembersInjector = CacheProvider_MembersInjector.create(cacheDaoProvider, getInvalidDurationProvider);
    this.userInfoViewDaoMembersInjector = UserInfoViewDao_MembersInjector.create(getILogProvider);
    this.interceptorMembersInjector = Interceptor_MembersInjector.create(getAppContextProvider, getILogProvider);
    this.uIVSOperatorMembersInjector = UIVSOperator_MembersInjector.create(getILogProvider);
    this.cacheDaoMembersInjector = CacheDao_MembersInjector.create(getAppContextProvider);
    this.uIVSInstanceMembersInjector = UIVSInstance_MembersInjector.create(getILogProvider);
  }

  @Override
  public Context getAppContext() {
    return getAppContextProvider.get();
  }

  @Override
  public long getCurrentUid() {
    // Unboxes the Long; its factory has already rejected null.
    return getCurrentUidProvider.get().longValue();
  }

  @Override
  public void inject(CsSession object) {
    csSessionMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(UIVSInstance instance) {
    uIVSInstanceMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(UIVSOperator object) {
    uIVSOperatorMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(CacheDao object) {
    cacheDaoMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(UserInfoViewDao object) {
    userInfoViewDaoMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(DbDao object) {
    // DbDao is accepted but receives nothing; the no-op injector leaves the object as it is.
    MembersInjectors.<DbDao>noOp().injectMembers(object);
  }

  @Override
  public void inject(DbHandler instance) {
    dbHandlerMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(Interceptor instance) {
    interceptorMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(CacheProvider object) {
    cacheProviderMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(DbProvider instance) {
    dbProviderMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(NetProvider object) {
    netProviderMembersInjector.injectMembers(object);
  }

  @Override
  public IUIVSOperator operator() {
    // Scoped, so every call on one component returns the same operator.
    return getIUIVSOperatorProvider.get();
  }

  @Override
  public ICsSession session() {
    // Scoped like the operator: one session per component.
    return sessionProvider.get();
  }

  /**
   * Each module setter is optional; build() creates a default instance for every module left
   * unset.
   */
  public static final class Builder {
    private DIModule dIModule;
    private UIVSOperator.Module uivsOperatorModule;
    private CsSession.Module csSessionModule;
    private DbDao.Module dbDaoModule;
    private CacheDao.Module cacheDaoModule;
    private Interceptor.Module interceptorModule;
  
    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
  
    /**
     * Calling build() again returns a new component that reuses this builder's modules but holds
     * new scoped instances.
     */
    public SDKCmp build() {  
      if (dIModule == null) {
        this.dIModule = new DIModule();
      }
      if (uivsOperatorModule == null) {
        this.uivsOperatorModule = new UIVSOperator.Module();
      }
      if (csSessionModule == null) {
        this.csSessionModule = new CsSession.Module();
      }
      if (dbDaoModule == null) {
        this.dbDaoModule = new DbDao.Module();
      }
      if (cacheDaoModule == null) {
        this.cacheDaoModule = new CacheDao.Module();
      }
      if (interceptorModule == null) {
        this.interceptorModule = new Interceptor.Module();
      }
      return new DaggerSDKCmp(this);
    }
  
    public Builder dIModule(DIModule dIModule) {
      // A null argument throws a NullPointerException at once instead of being replaced by a
      // default at build().
      this.dIModule = Preconditions.checkNotNull(dIModule);
      return this;
    }
  
    /**
     * These overloads are chosen by the static type of the argument, so each module type fills
     * only its own slot.
     */
    public Builder module(com.nd.sdp.userinfoview.sdk.CsSession.Module module) {
      this.csSessionModule = Preconditions.checkNotNull(module);
      return this;
    }
  
    public Builder module(com.nd.sdp.userinfoview.sdk.UIVSOperator.Module module) {
      this.uivsOperatorModule = Preconditions.checkNotNull(module);
      return this;
    }
  
    public Builder module(com.nd.sdp.userinfoview.sdk.cache.CacheDao.Module module) {
      this.cacheDaoModule = Preconditions.checkNotNull(module);
      return this;
    }
  
    public Builder module(com.nd.sdp.userinfoview.sdk.db.DbDao.Module module) {
      this.dbDaoModule = Preconditions.checkNotNull(module);
      return this;
    }
  
    public Builder module(com.nd.sdp.userinfoview.sdk.interceptor.Interceptor.Module module) {
      this.interceptorModule = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
