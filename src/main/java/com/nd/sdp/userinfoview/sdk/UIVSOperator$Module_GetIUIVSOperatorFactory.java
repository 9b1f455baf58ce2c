/*
 * Supplies IUIVSOperator to the dependency graph by delegating to
 * UIVSOperator.Module.getIUIVSOperator; create builds the factory around one module instance and
 * get asks that module on each call.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UIVSOperator$Module_GetIUIVSOperatorFactory implements Factory<IUIVSOperator> {
    private final UIVSOperator.Module module;

    public UIVSOperator$Module_GetIUIVSOperatorFactory(UIVSOperator.Module module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IUIVSOperator get() {
        // A null from the module throws NullPointerException with this message instead of reaching
        // the caller.
        return Preconditions.checkNotNull(this.module.getIUIVSOperator(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IUIVSOperator> create(UIVSOperator.Module module) {
        return new UIVSOperator$Module_GetIUIVSOperatorFactory(module);
    }
}
