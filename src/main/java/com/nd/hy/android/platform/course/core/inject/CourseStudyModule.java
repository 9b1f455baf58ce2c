/*
 * Holds the three objects a platform passes to its constructor and returns them unchanged from its
 * @Provides methods, which the study component calls when it injects the page and the data
 * manager.
 */
package com.nd.hy.android.platform.course.core.inject;

import com.nd.hy.android.platform.course.core.service.StudyClientApi;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;

import dagger.Module;
import dagger.Provides;

/**
 * What a course platform gives the study component: its client and the page's policies.
 */
@Module
public class CourseStudyModule {
    private final StudyClientApi mClientApi;
    private final ICourseStudyPolicy mCourseStudyPolicy;
    private final IUserRecordPolicy mUserRecordPolicy;

    /**
     * Nulls are not rejected here; a null argument is handed on as it is to whatever gets
     * injected.
     */
    public CourseStudyModule(StudyClientApi clientApi, ICourseStudyPolicy courseStudyPolicy, IUserRecordPolicy userRecordPolicy) {
        mClientApi = clientApi;
        mCourseStudyPolicy = courseStudyPolicy;
        mUserRecordPolicy = userRecordPolicy;
    }

    @Provides
    StudyClientApi provideStudyClientApi() {
        return mClientApi;
    }

    @Provides
    ICourseStudyPolicy provideCourseStudyPolicy() {
        return mCourseStudyPolicy;
    }

    @Provides
    IUserRecordPolicy provideUserRecordPolicy() {
        return mUserRecordPolicy;
    }
}
