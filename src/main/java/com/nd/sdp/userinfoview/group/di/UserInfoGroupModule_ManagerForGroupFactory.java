/*
 * Dagger factory that produces IViewManagerG by calling UserInfoGroupModule.managerForGroup on
 * each get(). The component's ScopedProvider caches the first result.
 */
package com.nd.sdp.userinfoview.group.di;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoGroupModule_ManagerForGroupFactory implements Factory<IViewManagerG> {
  private final UserInfoGroupModule module;

  public UserInfoGroupModule_ManagerForGroupFactory(UserInfoGroupModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public IViewManagerG get() {  
    // Each call reaches into UserInfoViewDagger. A null result throws NullPointerException with
    // this message instead of being injected.
    return Preconditions.checkNotNull(
        module.managerForGroup(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IViewManagerG> create(UserInfoGroupModule module) {  
    return new UserInfoGroupModule_ManagerForGroupFactory(module);
  }
}
