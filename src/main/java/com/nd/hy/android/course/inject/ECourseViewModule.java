package com.nd.hy.android.course.inject;

import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.hy.android.platform.course.core.views.common.SimpleCourseStudyPolicy;

import java.lang.ref.WeakReference;

/**
 * The e-course's look of the study page: the platform's own rows and players, the signed-in user's
 * study records and downloads, PDF documents.
 */
public class ECourseViewModule {

    public static ECourseStudyPolicy provideCourseStudyPolicy() {
        return new ECourseStudyPolicy();
    }

    public static class ECourseStudyPolicy extends SimpleCourseStudyPolicy implements IUserRecordPolicy {
        /** The expander of the study page that is open, cleared when its plugins end. */
        public static WeakReference<CourseStudyExpander> mCourseStudyExpanderWeakRef;

        @Override
        public String getUserId() {
            return UCManagerUtil.getUserId();
        }

        @Override
        public String getTaskFilter() {
            return ECourseConfigModule.getTaskFilter();
        }

        @Override
        public String getDocType() {
            return "pdf";
        }
    }
}
