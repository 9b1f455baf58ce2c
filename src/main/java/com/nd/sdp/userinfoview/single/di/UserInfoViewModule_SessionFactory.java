/*
 * Turns UserInfoViewModule.session into a Dagger Factory for ICsSession; create is a shorthand for
 * the constructor, and get calls the module each time.
 */
package com.nd.sdp.userinfoview.single.di;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.ICsSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoViewModule_SessionFactory implements Factory<ICsSession> {
    private final UserInfoViewModule module;

    public UserInfoViewModule_SessionFactory(UserInfoViewModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ICsSession get() {
        // Null is refused: the session must be non-null, or a NullPointerException with this
        // message is thrown.
        return Preconditions.checkNotNull(
                module.session(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ICsSession> create(UserInfoViewModule module) {
        return new UserInfoViewModule_SessionFactory(module);
    }
}
