/*
 * Adapts DIModule.getILog to Dagger's Factory. Each get() calls the module and throws a
 * NullPointerException if it returns null.
 */
package com.nd.sdp.userinfoview.sdk.di;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DIModule_GetILogFactory implements Factory<ILog> {
  private final DIModule module;

  public DIModule_GetILogFactory(DIModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ILog get() {
    return Preconditions.checkNotNull(
        module.getILog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The component wraps this factory in ScopedProvider, so one logger is shared.
   */
  public static Factory<ILog> create(DIModule module) {
    return new DIModule_GetILogFactory(module);
  }
}
