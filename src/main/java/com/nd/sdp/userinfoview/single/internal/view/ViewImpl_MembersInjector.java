/*
 * Dagger members injector for ViewImpl that holds providers for the view manager and the particle
 * factory. injectMembers rejects a null view with NullPointerException and then sets both fields
 * from provider calls. create builds an injector, and each of the two static helpers sets a single
 * field without the null check.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewImpl_MembersInjector implements MembersInjector<ViewImpl> {
  private final Provider<IUserInfoViewManagerInternal> mManagerProvider;

  private final Provider<IFactory> mIFactoryProvider;

  public ViewImpl_MembersInjector(
      Provider<IUserInfoViewManagerInternal> mManagerProvider, Provider<IFactory> mIFactoryProvider) {  
    assert mManagerProvider != null;
    this.mManagerProvider = mManagerProvider;
    assert mIFactoryProvider != null;
    this.mIFactoryProvider = mIFactoryProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(ViewImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so the view receives whatever instance each provider's
    // scope supplies.
    instance.mManager = mManagerProvider.get();
    instance.mIFactory = mIFactoryProvider.get();
  }

  public static MembersInjector<ViewImpl> create(
      Provider<IUserInfoViewManagerInternal> mManagerProvider, Provider<IFactory> mIFactoryProvider) {  
    return new ViewImpl_MembersInjector(mManagerProvider, mIFactoryProvider);
  }

  public static void injectMManager(
      ViewImpl instance, Provider<IUserInfoViewManagerInternal> mManagerProvider) {
    instance.mManager = mManagerProvider.get();
  }

  public static void injectMIFactory(ViewImpl instance, Provider<IFactory> mIFactoryProvider) {
    instance.mIFactory = mIFactoryProvider.get();
  }
}
