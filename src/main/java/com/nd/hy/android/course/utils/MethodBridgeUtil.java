package com.nd.hy.android.course.utils;

import com.nd.hy.android.commons.bridge.MethodBridge;

/**
 * Asks the open course page, through the methods it exports, to load again what a change touched.
 * Nothing happens when no course page is open.
 */
public class MethodBridgeUtil {

    private static final String REQUEST_CATALOG = "com.nd.hy.android.platform.course.RequestCatalog";
    private static final String REQUEST_COURSE_INFO = "com.nd.hy.android.platform.course.RequestCourseInfo";
    private static final String REQUEST_INFO_TAB = "com.nd.hy.android.course.fragment.CourseInfoFragment.requestData";

    public static void refreshCatalog() {
        MethodBridge.call(REQUEST_CATALOG);
    }

    public static void refreshCourseInfo() {
        MethodBridge.call(REQUEST_COURSE_INFO);
        MethodBridge.call(REQUEST_INFO_TAB);
    }

    /** Studying changes the catalogue's progress and the course's. */
    public static void refreshAfterProgress() {
        refreshCatalog();
        refreshCourseInfo();
    }

    /** Another user sees another enrolment, progress and notes. */
    public static void refreshAfterLogin() {
        refreshAfterProgress();
    }

    /** An enrolment changes what the user may study. */
    public static void refreshEnroll() {
        refreshAfterProgress();
    }

    /** The catalogue's visible parts, as the course page is opened with them. */
    public static int getCatalogVisibleFlag() {
        return CourseLaunchUtil.isVrLanLearn() ? 4 : 7;
    }
}
