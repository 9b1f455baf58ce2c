/*
 * Adapts DIModule.getCurrentUid to Dagger's Factory, calling the module on every get().
 */
package com.nd.sdp.userinfoview.sdk.di;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DIModule_GetCurrentUidFactory implements Factory<Long> {
  private final DIModule module;

  public DIModule_GetCurrentUidFactory(DIModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Long get() {
    // The module returns a primitive long, and autoboxing never yields null, so this check always
    // passes.
    return Preconditions.checkNotNull(
        module.getCurrentUid(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create(DIModule module) {
    return new DIModule_GetCurrentUidFactory(module);
  }
}
