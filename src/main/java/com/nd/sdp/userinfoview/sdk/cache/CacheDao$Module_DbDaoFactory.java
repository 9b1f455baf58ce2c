/*
 * Supplies ICacheDao to the dependency graph by delegating to CacheDao.Module.dbDao, and rejects a
 * null result through Preconditions.
 */
package com.nd.sdp.userinfoview.sdk.cache;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheDao$Module_DbDaoFactory implements Factory<ICacheDao> {
    private final CacheDao.Module module;

    public CacheDao$Module_DbDaoFactory(CacheDao.Module module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ICacheDao get() {
        // A null from dbDao throws NullPointerException instead of being returned.
        return Preconditions.checkNotNull(this.module.dbDao(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ICacheDao> create(CacheDao.Module module) {
        return new CacheDao$Module_DbDaoFactory(module);
    }
}
