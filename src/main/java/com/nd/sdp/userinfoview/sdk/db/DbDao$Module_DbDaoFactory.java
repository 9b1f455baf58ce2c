/*
 * Supplies IDbDao instances by calling DbDao.Module.dbDao on each get, so any reuse depends on the
 * scope that wraps this factory.
 */
package com.nd.sdp.userinfoview.sdk.db;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbDao$Module_DbDaoFactory implements Factory<IDbDao> {
  private final DbDao.Module module;

  public DbDao$Module_DbDaoFactory(DbDao.Module module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public IDbDao get() {  
    // A null from the module becomes an exception with this message instead of a null result.
    return Preconditions.checkNotNull(
        module.dbDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDbDao> create(DbDao.Module module) {  
    return new DbDao$Module_DbDaoFactory(module);
  }
}
