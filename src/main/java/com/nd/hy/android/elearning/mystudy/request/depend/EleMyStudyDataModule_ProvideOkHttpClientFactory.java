/*
 * A Dagger factory that returns the module's provideOkHttpClient result on each get(), with no
 * dependencies and no caching of its own.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import retrofit.client.Client;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the module's Client (what Dagger generates for it).
 */
public final class EleMyStudyDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
    private final EleMyStudyDataModule module;

    public EleMyStudyDataModule_ProvideOkHttpClientFactory(EleMyStudyDataModule module) {
        this.module = module;
    }

    public static Factory<Client> create(EleMyStudyDataModule module) {
        return new EleMyStudyDataModule_ProvideOkHttpClientFactory(module);
    }

    @Override
    public Client get() {
        Client provided = module.provideOkHttpClient();
        // A null client throws NullPointerException at once rather than being injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
