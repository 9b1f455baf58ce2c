/*
 * Dagger members injector that fills a CsSession's package-visible mContext and mILog fields from
 * a Context provider and an ILog provider.
 */
package com.nd.sdp.userinfoview.sdk;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CsSession_MembersInjector implements MembersInjector<CsSession> {
  private final Provider<Context> mContextProvider;
  private final Provider<ILog> mILogProvider;

  public CsSession_MembersInjector(
      Provider<Context> mContextProvider, Provider<ILog> mILogProvider) {
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<CsSession> create(
      Provider<Context> mContextProvider, Provider<ILog> mILogProvider) {
    return new CsSession_MembersInjector(mContextProvider, mILogProvider);
  }

  @Override
  public void injectMembers(CsSession instance) {
    // A null target fails here, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so every injected instance gets whatever they return at
    // that moment.
    instance.mContext = mContextProvider.get();
    instance.mILog = mILogProvider.get();
  }

  /**
   * The single-field helpers skip the null check, so a null instance fails on the field write
   * instead.
   */
  public static void injectMContext(CsSession instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMILog(CsSession instance, Provider<ILog> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }
}
