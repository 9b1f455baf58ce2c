/*
 * Fills the four dependency fields of a NetProvider (log, database DAO, cache DAO and interceptor)
 * from Provider objects. The providers are captured once, by the constructor or by create, and
 * each injectMembers call asks every provider for a fresh value, so whether instances are shared
 * depends on how each provider is scoped. The static inject methods set a single field from a
 * provider the caller passes in, without needing an injector instance.
 */
package com.nd.sdp.userinfoview.sdk.provider;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.db.IDbDao;
import com.nd.sdp.userinfoview.sdk.interceptor.IInterceptor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetProvider_MembersInjector implements MembersInjector<NetProvider> {
  private final Provider<ILog> mILogProvider;

  private final Provider<IDbDao> mIDbDaoProvider;

  private final Provider<ICacheDao> mICacheDaoProvider;

  private final Provider<IInterceptor> mIInterceptorProvider;

  public NetProvider_MembersInjector(
      Provider<ILog> mILogProvider,
      Provider<IDbDao> mIDbDaoProvider,
      Provider<ICacheDao> mICacheDaoProvider,
      Provider<IInterceptor> mIInterceptorProvider) {  
    // The asserts reject null providers only when the JVM runs with assertions enabled; otherwise
    // a null provider surfaces as a NullPointerException on the first injectMembers call.
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    assert mIDbDaoProvider != null;
    this.mIDbDaoProvider = mIDbDaoProvider;
    assert mICacheDaoProvider != null;
    this.mICacheDaoProvider = mICacheDaoProvider;
    assert mIInterceptorProvider != null;
    this.mIInterceptorProvider = mIInterceptorProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<NetProvider> create(
      Provider<ILog> mILogProvider,
      Provider<IDbDao> mIDbDaoProvider,
      Provider<ICacheDao> mICacheDaoProvider,
      Provider<IInterceptor> mIInterceptorProvider) {
      return new NetProvider_MembersInjector(
          mILogProvider, mIDbDaoProvider, mICacheDaoProvider, mIInterceptorProvider);
  }

  @Override
  public void injectMembers(NetProvider instance) {
    // A null instance fails here with a message. The static single-field inject methods below do
    // no such check, so a null instance there fails on the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, so a provider that throws leaves the later fields
    // unset.
    instance.mILog = mILogProvider.get();
    instance.mIDbDao = mIDbDaoProvider.get();
    instance.mICacheDao = mICacheDaoProvider.get();
    instance.mIInterceptor = mIInterceptorProvider.get();
  }

  public static void injectMILog(NetProvider instance, Provider<ILog> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }

  public static void injectMIDbDao(NetProvider instance, Provider<IDbDao> mIDbDaoProvider) {
    instance.mIDbDao = mIDbDaoProvider.get();
  }

  public static void injectMICacheDao(NetProvider instance, Provider<ICacheDao> mICacheDaoProvider) {
    instance.mICacheDao = mICacheDaoProvider.get();
  }

  public static void injectMIInterceptor(NetProvider instance, Provider<IInterceptor> mIInterceptorProvider) {
    instance.mIInterceptor = mIInterceptorProvider.get();
  }
}
