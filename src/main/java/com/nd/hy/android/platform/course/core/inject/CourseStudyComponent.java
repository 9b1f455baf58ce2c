package com.nd.hy.android.platform.course.core.inject;

import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;

/**
 * Hands the study page and its data manager what the course platform gives them (its policies and
 * its client). The platform that opens the page sets it up first ({@link Instance#init}).
 */
public interface CourseStudyComponent {

    void inject(CourseStudyActivity activity);

    void inject(StudyDataManager dataManager);

    final class Instance {
        private static CourseStudyComponent sComponent;

        private Instance() {
        }

        public static CourseStudyComponent get() {
            return sComponent;
        }

        public static void init(CourseStudyComponent component) {
            sComponent = component;
        }
    }
}
