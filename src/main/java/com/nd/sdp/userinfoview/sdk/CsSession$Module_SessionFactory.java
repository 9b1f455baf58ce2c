/*
 * Dagger factory that hands out CsSession.Module's ICsSession. Each get() calls module.session()
 * again, which builds a new CsSession, and Preconditions.checkNotNull turns a null result into an
 * exception carrying the quoted message.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CsSession$Module_SessionFactory implements Factory<ICsSession> {
  private final CsSession.Module module;

  public CsSession$Module_SessionFactory(CsSession.Module module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ICsSession get() {  
    return Preconditions.checkNotNull(
        module.session(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICsSession> create(CsSession.Module module) {  
    return new CsSession$Module_SessionFactory(module);
  }
}
