/*
 * create wraps one module, and each inject call builds a members injector over method references
 * to the module's providers and fills the target's injected fields. Because the references point
 * at the same module, every injection hands out that module's same instances.
 */
package com.nd.hy.android.platform.course.core.inject;

import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.hy.android.platform.course.core.service.StudyDataManager_MembersInjector;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity_MembersInjector;

/**
 * The study component over one {@link CourseStudyModule}, in the form Dagger generates it.
 */
public final class DaggerCourseStudyComponent implements CourseStudyComponent {
    private final CourseStudyModule mModule;

    private DaggerCourseStudyComponent(CourseStudyModule module) {
        mModule = module;
    }

    public static DaggerCourseStudyComponent create(CourseStudyModule module) {
        // A null module fails here at creation rather than later at the first injection.
        if (module == null) {
            throw new NullPointerException("courseStudyModule");
        }
        return new DaggerCourseStudyComponent(module);
    }

    @Override
    public void inject(CourseStudyActivity activity) {
        CourseStudyActivity_MembersInjector.create(mModule::provideUserRecordPolicy, mModule::provideCourseStudyPolicy)
                .injectMembers(activity);
    }

    @Override
    public void inject(StudyDataManager dataManager) {
        StudyDataManager_MembersInjector.create(mModule::provideStudyClientApi).injectMembers(dataManager);
    }
}
