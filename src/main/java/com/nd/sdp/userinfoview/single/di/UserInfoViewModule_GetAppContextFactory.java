/*
 * Lets Dagger obtain the application Context from a UserInfoViewModule; every get asks the held
 * module again, and nothing is cached here.
 */
package com.nd.sdp.userinfoview.single.di;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoViewModule_GetAppContextFactory implements Factory<Context> {
    private final UserInfoViewModule module;

    public UserInfoViewModule_GetAppContextFactory(UserInfoViewModule module) {
        // Checked only when JVM assertions are enabled.
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Context get() {
        // A null from the module becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(UserInfoViewModule module) {
        return new UserInfoViewModule_GetAppContextFactory(module);
    }
}
