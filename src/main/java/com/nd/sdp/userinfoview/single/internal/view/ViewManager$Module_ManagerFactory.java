/*
 * Dagger factory that hands out the IUserInfoViewManager by calling manager() on the stored
 * ViewManager.Module each time get() runs. Since that method returns a shared static ViewManager,
 * repeated get() calls yield the same object.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewManager$Module_ManagerFactory implements Factory<IUserInfoViewManager> {
  private final ViewManager.Module module;

  public ViewManager$Module_ManagerFactory(ViewManager.Module module) {  
    assert module != null;
    this.module = module;
if(Boolean.FALSE){System.out.println(Hack.class);}
  }

  public static Factory<IUserInfoViewManager> create(ViewManager.Module module) {  
    return new ViewManager$Module_ManagerFactory(module);
  }

  @Override public IUserInfoViewManager get() {  
    // checkNotNull throws a NullPointerException with this message if the module ever returns
    // null, so callers never receive null.
    return Preconditions.checkNotNull(module.manager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
