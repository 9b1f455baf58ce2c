/*
 * Dagger members injector that fills NameCache.mILog from an ILog provider. injectMembers rejects
 * a null instance with NullPointerException and asks the provider for a value on each call. create
 * builds an injector, and injectMILog sets the field directly without the null check.
 */
package com.nd.sdp.userinfoview.single.internal.name;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NameCache_MembersInjector implements MembersInjector<NameCache> {
  private final Provider<ILog> mILogProvider;

  public NameCache_MembersInjector(Provider<ILog> mILogProvider) {  
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(NameCache instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = mILogProvider.get();
  }

  public static MembersInjector<NameCache> create(Provider<ILog> mILogProvider) {  
    return new NameCache_MembersInjector(mILogProvider);
  }

  public static void injectMILog(NameCache instance, Provider<ILog> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }
}
