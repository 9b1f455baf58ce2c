/*
 * Sets the logger field of a UserInfoViewDao from a provider, asking the provider again on every
 * injection.
 */
package com.nd.sdp.userinfoview.sdk.dao;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoViewDao_MembersInjector implements MembersInjector<UserInfoViewDao> {
  private final Provider<ILog> mILogProvider;

  public UserInfoViewDao_MembersInjector(Provider<ILog> mILogProvider) {  
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<UserInfoViewDao> create(Provider<ILog> mILogProvider) {  
      return new UserInfoViewDao_MembersInjector(mILogProvider);
  }

  @Override
  public void injectMembers(UserInfoViewDao instance) {  
    // A null target is rejected with NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = mILogProvider.get();
  }

  /**
   * Does the same assignment without the null check, for callers that inject this one field
   * directly.
   */
  public static void injectMILog(UserInfoViewDao instance, Provider<ILog> mILogProvider) {  
    instance.mILog = mILogProvider.get();
  }
}
