/*
 * Sets a StudyDataManager's mClientApi field from a Provider, asking the provider again on every
 * injectMembers call; create is a static factory for the same object.
 */
package com.nd.hy.android.platform.course.core.service;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the client field of a StudyDataManager, in the form Dagger generates it.
 */
public final class StudyDataManager_MembersInjector implements MembersInjector<StudyDataManager> {
    private final Provider<StudyClientApi> mClientApiProvider;

    public StudyDataManager_MembersInjector(Provider<StudyClientApi> clientApiProvider) {
        mClientApiProvider = clientApiProvider;
    }

    @Override
    public void injectMembers(StudyDataManager instance) {
        // A null target fails with a NullPointerException before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mClientApi = mClientApiProvider.get();
    }

    public static MembersInjector<StudyDataManager> create(Provider<StudyClientApi> clientApiProvider) {
        return new StudyDataManager_MembersInjector(clientApiProvider);
    }
}
