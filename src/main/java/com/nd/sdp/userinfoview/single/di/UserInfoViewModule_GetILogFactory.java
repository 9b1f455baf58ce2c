/*
 * Wraps UserInfoViewModule.getILog as a Dagger Factory; each get calls the module anew, so any
 * single shared logger comes from the module or component, not from this class.
 */
package com.nd.sdp.userinfoview.single.di;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoViewModule_GetILogFactory implements Factory<ILog> {
    private final UserInfoViewModule module;

    public UserInfoViewModule_GetILogFactory(UserInfoViewModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ILog get() {
        // A null logger is never returned: Preconditions throws a NullPointerException with this
        // message instead.
        return Preconditions.checkNotNull(
                module.getILog(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ILog> create(UserInfoViewModule module) {
        return new UserInfoViewModule_GetILogFactory(module);
    }
}
