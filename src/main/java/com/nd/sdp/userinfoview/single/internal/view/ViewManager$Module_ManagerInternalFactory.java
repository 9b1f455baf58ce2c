/*
 * Dagger factory that supplies IUserInfoViewManagerInternal by delegating get() to the module's
 * managerInternal(). It yields the same ViewManager object that the IUserInfoViewManager factory
 * returns, because both module methods read one static field.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewManager$Module_ManagerInternalFactory implements Factory<IUserInfoViewManagerInternal> {
  private final ViewManager.Module module;

  public ViewManager$Module_ManagerInternalFactory(ViewManager.Module module) {  
    assert module != null;
    this.module = module;
if(Boolean.FALSE){System.out.println(Hack.class);}
  }

  public static Factory<IUserInfoViewManagerInternal> create(ViewManager.Module module) {  
    return new ViewManager$Module_ManagerInternalFactory(module);
  }

  @Override public IUserInfoViewManagerInternal get() {  
    // A null result from managerInternal() becomes a NullPointerException here instead of being
    // passed on to callers.
    return Preconditions.checkNotNull(module.managerInternal(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
