/*
 * Builds a DbHelper from the provided Context, then runs the members injector on it and returns
 * the injected object.
 */
package com.nd.sdp.userinfoview.sdk.db;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DbHelper_Factory implements Factory<DbHelper> {
  private final MembersInjector<DbHelper> dbHelperMembersInjector;

  private final Provider<Context> contextProvider;

  /**
   * The asserts reject null arguments only when assertions are enabled.
   */
  public DbHelper_Factory(MembersInjector<DbHelper> dbHelperMembersInjector, Provider<Context> contextProvider) {  
    assert dbHelperMembersInjector != null;
    this.dbHelperMembersInjector = dbHelperMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DbHelper get() {  
    // Each get makes a new DbHelper and a new Context lookup, so sharing one instance relies on
    // the scope wrapping this factory.
    return MembersInjectors.injectMembers(
        dbHelperMembersInjector,
        new DbHelper(contextProvider.get())
    );
  }

  public static Factory<DbHelper> create(MembersInjector<DbHelper> dbHelperMembersInjector, Provider<Context> contextProvider) {  
      return new DbHelper_Factory(dbHelperMembersInjector, contextProvider);
  }
}
