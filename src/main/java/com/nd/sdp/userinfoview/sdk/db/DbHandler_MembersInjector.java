/*
 * Fills a DbHandler's logger and DbHelper fields from their providers. The full injection sets
 * both, and each static method sets one field alone.
 */
package com.nd.sdp.userinfoview.sdk.db;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DbHandler_MembersInjector implements MembersInjector<DbHandler> {
  private final Provider<ILog> mILogProvider;

  private final Provider<DbHelper> mDbHelperProvider;

  /**
   * The asserts check for null providers only when assertions are enabled.
   */
  public DbHandler_MembersInjector(
      Provider<ILog> mILogProvider, Provider<DbHelper> mDbHelperProvider) {  
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    assert mDbHelperProvider != null;
    this.mDbHelperProvider = mDbHelperProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<DbHandler> create(
      Provider<ILog> mILogProvider, Provider<DbHelper> mDbHelperProvider) {  
      return new DbHandler_MembersInjector(mILogProvider, mDbHelperProvider);
  }

  @Override
  public void injectMembers(DbHandler instance) {  
    // A null target fails with NullPointerException before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = mILogProvider.get();
    // Each injection asks the providers again, so which instances are given depends on their
    // scope.
    instance.mDbHelper = mDbHelperProvider.get();
  }

  public static void injectMILog(DbHandler instance, Provider<ILog> mILogProvider) {  
    instance.mILog = mILogProvider.get();
  }

  public static void injectMDbHelper(DbHandler instance, Provider<DbHelper> mDbHelperProvider) {  
    instance.mDbHelper = mDbHelperProvider.get();
  }
}
