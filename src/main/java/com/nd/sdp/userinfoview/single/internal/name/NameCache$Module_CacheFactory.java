/*
 * Dagger factory that supplies the INameCache by calling the module's cache method on each get. A
 * null result is rejected with a NullPointerException carrying the message below, and create wraps
 * a module in a new factory.
 */
package com.nd.sdp.userinfoview.single.internal.name;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NameCache$Module_CacheFactory implements Factory<INameCache> {
  private final NameCache.Module module;

  public NameCache$Module_CacheFactory(NameCache.Module module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public INameCache get() {  
    return Preconditions.checkNotNull(
        module.cache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<INameCache> create(NameCache.Module module) {  
    return new NameCache$Module_CacheFactory(module);
  }
}
