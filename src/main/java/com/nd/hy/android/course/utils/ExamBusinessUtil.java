package com.nd.hy.android.course.utils;

import android.content.Context;

import com.nd.ele.android.exp.common.utils.DateUtils;

/**
 * Texts of a course's exams.
 */
public class ExamBusinessUtil {

    /** A duration in seconds as hours, minutes and seconds (as the exam pages show it). */
    public static String formatRemainTime(Context context, long seconds) {
        return DateUtils.formatRemainTime(context, seconds);
    }
}
