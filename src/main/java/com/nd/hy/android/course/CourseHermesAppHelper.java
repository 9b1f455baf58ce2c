package com.nd.hy.android.course;

import android.content.Context;

import com.nd.hy.android.course.inject.ECourseConfigModule;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.course.inject.ECourseViewModule;
import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.hy.android.platform.course.core.inject.CourseStudyModule;
import com.nd.hy.android.platform.course.core.inject.DaggerCourseStudyComponent;

/**
 * Sets up the course platform for the e-course when the component starts: the hermes frame's context
 * and the study component with the e-course's client and policies; and takes it down again.
 */
public class CourseHermesAppHelper {

    public static void initBuild(Context context) {
        AppContextUtil.init(context);
        ECourseViewModule.ECourseStudyPolicy policy = ECourseViewModule.provideCourseStudyPolicy();
        CourseStudyComponent.Instance.init(DaggerCourseStudyComponent.create(
                new CourseStudyModule(ECourseConfigModule.provideStudyClientApi(), policy, policy)));
    }

    public static void recycle() {
        CourseStudyComponent.Instance.init(null);
    }
}
