/*
 * Builds a string map from alternating key and value arguments and sends it with an event id
 * through EntMobclickAgentUtil, using the application context. Each public method names one study
 * page event and its keys.
 */
package com.nd.hy.android.platform.course.core.utils;

import com.nd.ent.EntMobclickAgentUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The study page's analytics events, sent through the app's analytics.
 */
public class CourseCoreAnalyticsUtil {

    private static void send(String eventId, String... keysAndValues) {
        Map<String, String> values = new HashMap<String, String>();
        // Arguments are read in pairs: a trailing key with no value is dropped, so three arguments
        // give one entry, and a repeated key keeps its last value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        EntMobclickAgentUtil.triggerEventValue(AppContextUtil.getContext(), eventId, values);
    }

    public static void ele2CourseDetail(String courseId, String courseTitle) {
        send("ele2_course_detail", "course_id", courseId, "course_title", courseTitle);
    }

    public static void ele2CourseTabSwith(String tabTitle, String courseId, String courseTitle) {
        send("ele2_course_tab_switch", "tab_title", tabTitle, "course_id", courseId, "course_title", courseTitle);
    }

    public static void ele2CoursePlay(String resourceId, String resourceTitle, String resourceType) {
        send("ele2_course_play", "resource_id", resourceId, "resource_title", resourceTitle, "resource_type", resourceType);
    }

    public static void ele2CourseExit() {
        send("ele2_course_exit");
    }
}
