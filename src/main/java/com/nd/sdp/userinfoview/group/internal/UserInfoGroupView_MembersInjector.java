/*
 * Fills the two injected fields of UserInfoGroupView from providers. injectMembers takes a value
 * from each provider on every call, so the scope of the provider decides whether instances share a
 * GroupViewManager. The static helpers set a single field each. The constructor asserts that the
 * providers are non-null, but that check only runs when assertions are enabled.
 */
package com.nd.sdp.userinfoview.group.internal;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoGroupView_MembersInjector implements MembersInjector<UserInfoGroupView> {
  private final Provider<GroupViewManager> mGroupViewManagerProvider;
  private final Provider<ILog> mILogProvider;

  public UserInfoGroupView_MembersInjector(Provider<GroupViewManager> mGroupViewManagerProvider,
      Provider<ILog> mILogProvider) {
    assert mGroupViewManagerProvider != null;
    this.mGroupViewManagerProvider = mGroupViewManagerProvider;
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<UserInfoGroupView> create(
      Provider<GroupViewManager> mGroupViewManagerProvider, Provider<ILog> mILogProvider) {
    return new UserInfoGroupView_MembersInjector(mGroupViewManagerProvider, mILogProvider);
  }

  @Override
  public void injectMembers(UserInfoGroupView instance) {
    // A null target fails immediately, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mGroupViewManager = mGroupViewManagerProvider.get();
    instance.mILog = mILogProvider.get();
  }

  public static void injectMGroupViewManager(UserInfoGroupView instance,
      Provider<GroupViewManager> mGroupViewManagerProvider) {
    instance.mGroupViewManager = mGroupViewManagerProvider.get();
  }

  public static void injectMILog(UserInfoGroupView instance, Provider<ILog> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }
}
