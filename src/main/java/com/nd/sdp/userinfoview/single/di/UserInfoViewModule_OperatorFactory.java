/*
 * Supplies IUIVSOperator instances by calling UserInfoViewModule.operator on every get; the
 * factory keeps no instance of its own.
 */
package com.nd.sdp.userinfoview.single.di;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoViewModule_OperatorFactory implements Factory<IUIVSOperator> {
    private final UserInfoViewModule module;

    public UserInfoViewModule_OperatorFactory(UserInfoViewModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IUIVSOperator get() {
        // If operator returns null, get throws a NullPointerException with this message rather
        // than handing null to the injection site.
        return Preconditions.checkNotNull(
                module.operator(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IUIVSOperator> create(UserInfoViewModule module) {
        return new UserInfoViewModule_OperatorFactory(module);
    }
}
