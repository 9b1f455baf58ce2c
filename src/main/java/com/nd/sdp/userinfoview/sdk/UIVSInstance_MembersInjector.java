/*
 * Dagger members injector that sets UIVSInstance's package-visible mILog from an ILog provider.
 * mILog must be set before setCacheExpirationSecond can log a rejection.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UIVSInstance_MembersInjector implements MembersInjector<UIVSInstance> {
  private final Provider<ILog> mILogProvider;

  public UIVSInstance_MembersInjector(Provider<ILog> mILogProvider) {
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<UIVSInstance> create(Provider<ILog> mILogProvider) {
    return new UIVSInstance_MembersInjector(mILogProvider);
  }

  @Override
  public void injectMembers(UIVSInstance instance) {
    // A null target fails before the provider is queried; the static injectMILog below has no such
    // check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = mILogProvider.get();
  }

  public static void injectMILog(UIVSInstance instance, Provider<ILog> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }
}
