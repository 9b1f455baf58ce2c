/*
 * Adapts DIModule.getInvalidDuration to Dagger's Factory, calling the module on every get().
 */
package com.nd.sdp.userinfoview.sdk.di;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DIModule_GetInvalidDurationFactory implements Factory<Long> {
  private final DIModule module;

  public DIModule_GetInvalidDurationFactory(DIModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Long get() {
    // Boxing the module's primitive long never gives null, so this check cannot fail.
    return Preconditions.checkNotNull(
        module.getInvalidDuration(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create(DIModule module) {
    return new DIModule_GetInvalidDurationFactory(module);
  }
}
