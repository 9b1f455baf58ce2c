/*
 * A Dagger factory that returns the module's provideGlobalContext result on each get(), with no
 * dependencies and no caching of its own.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the module's Context (what Dagger generates for it).
 */
public final class EleMyStudyDataModule_ProvideGlobalContextFactory implements Factory<Context> {
    private final EleMyStudyDataModule module;

    public EleMyStudyDataModule_ProvideGlobalContextFactory(EleMyStudyDataModule module) {
        this.module = module;
    }

    public static Factory<Context> create(EleMyStudyDataModule module) {
        return new EleMyStudyDataModule_ProvideGlobalContextFactory(module);
    }

    @Override
    public Context get() {
        Context provided = module.provideGlobalContext();
        // A null context throws NullPointerException at once rather than being injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
