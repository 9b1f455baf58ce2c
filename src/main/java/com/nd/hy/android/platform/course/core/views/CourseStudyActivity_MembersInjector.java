/*
 * Sets the two policy fields of a CourseStudyActivity from their providers, asking each provider
 * again on every injectMembers call. Whether activities share a policy object therefore depends on
 * what each provider returns. The fields must be visible to this package for the direct assignment
 * to compile.
 */
package com.nd.hy.android.platform.course.core.views;

import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the policy fields of a CourseStudyActivity, in the form Dagger generates it.
 */
public final class CourseStudyActivity_MembersInjector implements MembersInjector<CourseStudyActivity> {
    private final Provider<IUserRecordPolicy> mUserRecordPolicyProvider;
    private final Provider<ICourseStudyPolicy> mCourseStudyPolicyProvider;

    /**
     * Only holds the providers; no policy is fetched until injectMembers runs.
     */
    public CourseStudyActivity_MembersInjector(Provider<IUserRecordPolicy> userRecordPolicyProvider, Provider<ICourseStudyPolicy> courseStudyPolicyProvider) {
        mUserRecordPolicyProvider = userRecordPolicyProvider;
        mCourseStudyPolicyProvider = courseStudyPolicyProvider;
    }

    @Override
    public void injectMembers(CourseStudyActivity instance) {
        // A null activity fails with a NullPointerException before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mUserRecordPolicy = mUserRecordPolicyProvider.get();
        instance.mCourseStudyPolicy = mCourseStudyPolicyProvider.get();
    }

    public static MembersInjector<CourseStudyActivity> create(Provider<IUserRecordPolicy> userRecordPolicyProvider, Provider<ICourseStudyPolicy> courseStudyPolicyProvider) {
        return new CourseStudyActivity_MembersInjector(userRecordPolicyProvider, courseStudyPolicyProvider);
    }
}
