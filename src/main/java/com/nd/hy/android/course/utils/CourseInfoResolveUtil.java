package com.nd.hy.android.course.utils;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;

/**
 * What a course's information tells of the signed-in user's rights on it.
 */
public class CourseInfoResolveUtil {

    /** The user may study the course when the service tells the course is open to the user. */
    public static boolean isCanLearn(CourseInfo courseInfo) {
        return courseInfo != null && Boolean.TRUE.equals(courseInfo.getIsAccessed());
    }
}
