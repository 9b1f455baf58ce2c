/*
 * Sends named analytics events through the app's analytics agent. Each public method sends its own
 * fixed event id through send; the record and play events also carry the action value their caller
 * passes.
 */
package com.nd.hy.android.course.utils;

import com.nd.ent.EntMobclickAgentUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The e-course's analytics events, sent through the app's analytics.
 */
public class CourseAnalyticsUtil {

    /**
     * Builds the event's value map. A null action leaves the map empty rather than holding a null
     * value, so events with no action still go out with an empty map.
     */
    private static void send(String eventId, String action) {
        Map<String, String> values = new HashMap<String, String>();
        if (action != null) {
            values.put("action", action);
        }
        EntMobclickAgentUtil.triggerEventValue(AppContextUtil.getContext(), eventId, values);
    }

    public static void ele2CourseEvacheck() {
        send("ele2_course_evacheck", null);
    }

    public static void ele2CourseContinue() {
        send("ele2_course_continue", null);
    }

    public static void ele2CourseRecord(String action) {
        send("ele2_course_record", action);
    }

    public static void ele2CourseApply() {
        send("ele2_course_apply", null);
    }

    public static void ele2CourseCollect() {
        send("ele2_course_collect", null);
    }

    public static void ele2CourseLdlist() {
        send("ele2_course_ldlist", null);
    }

    public static void ele2CoursePlay(String action) {
        send("ele2_course_play", action);
    }

    public static void ele2CourseFeedback() {
        send("ele2_course_feedback", null);
    }
}
