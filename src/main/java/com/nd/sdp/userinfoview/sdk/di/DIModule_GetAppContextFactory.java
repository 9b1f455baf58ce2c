/*
 * Adapts DIModule.getAppContext to Dagger's Factory. Each get() calls the module again and throws
 * a NullPointerException with the given message if the module returns null.
 */
package com.nd.sdp.userinfoview.sdk.di;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DIModule_GetAppContextFactory implements Factory<Context> {
  private final DIModule module;

  public DIModule_GetAppContextFactory(DIModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wrapped in ScopedProvider by the component, so the module is asked only once.
   */
  public static Factory<Context> create(DIModule module) {
    return new DIModule_GetAppContextFactory(module);
  }
}
