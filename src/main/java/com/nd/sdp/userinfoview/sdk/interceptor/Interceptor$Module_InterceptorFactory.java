/*
 * Supplies the IInterceptor that Interceptor.Module provides. Each get() calls
 * module.interceptor(), and Preconditions.checkNotNull throws a NullPointerException with the
 * given message if that call returns null.
 */
package com.nd.sdp.userinfoview.sdk.interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stands for the factory that Dagger generates for Interceptor.Module.
 */
public final class Interceptor$Module_InterceptorFactory implements Factory<IInterceptor> {
    private final Interceptor.Module module;

    public Interceptor$Module_InterceptorFactory(Interceptor.Module module) {
        this.module = module;
    }

    @Override
    public IInterceptor get() {
        return Preconditions.checkNotNull(module.interceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Builds a new factory on each call.
     */
    public static Factory<IInterceptor> create(Interceptor.Module module) {
        return new Interceptor$Module_InterceptorFactory(module);
    }
}
