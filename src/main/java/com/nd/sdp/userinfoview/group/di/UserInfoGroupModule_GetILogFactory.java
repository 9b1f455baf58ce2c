/*
 * Dagger factory that produces the ILog by calling UserInfoGroupModule.getILog on each get(). The
 * component's ScopedProvider keeps the first result.
 */
package com.nd.sdp.userinfoview.group.di;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoGroupModule_GetILogFactory implements Factory<ILog> {
  private final UserInfoGroupModule module;

  public UserInfoGroupModule_GetILogFactory(UserInfoGroupModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ILog get() {  
    // A null logger throws NullPointerException with this message instead of being injected.
    return Preconditions.checkNotNull(
        module.getILog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILog> create(UserInfoGroupModule module) {  
    return new UserInfoGroupModule_GetILogFactory(module);
  }
}
