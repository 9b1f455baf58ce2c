package com.nd.hy.android.course.inject;

import com.nd.hy.android.course.service.ECourseService;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.platform.course.core.service.StudyClientApi;

/**
 * The e-course's setup of the course platform: its client (the e-course service) and whose download
 * tasks the study pages show (the signed-in user's).
 */
public class ECourseConfigModule {

    public static StudyClientApi provideStudyClientApi() {
        return new ECourseService();
    }

    public static String getTaskFilter() {
        return UCManagerUtil.getUserId();
    }
}
