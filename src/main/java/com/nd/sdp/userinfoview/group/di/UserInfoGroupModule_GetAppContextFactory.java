/*
 * Dagger factory that produces the application Context by calling
 * UserInfoGroupModule.getAppContext on each get(). DaggerUserInfoGroupCmp wraps it in a
 * ScopedProvider, so the call happens once per component.
 */
package com.nd.sdp.userinfoview.group.di;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoGroupModule_GetAppContextFactory implements Factory<Context> {
  private final UserInfoGroupModule module;

  public UserInfoGroupModule_GetAppContextFactory(UserInfoGroupModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Context get() {  
    // A null context throws NullPointerException with this message instead of being injected.
    return Preconditions.checkNotNull(
        module.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(UserInfoGroupModule module) {  
    return new UserInfoGroupModule_GetAppContextFactory(module);
  }
}
