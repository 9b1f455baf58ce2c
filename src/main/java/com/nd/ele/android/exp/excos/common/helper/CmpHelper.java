package com.nd.ele.android.exp.excos.common.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public class CmpHelper {

    /**
     * The five positional placeholders fix the argument order: session id, latest time, course id,
     * tag type, then tag value.
     */
    public static void gotoBrushResult(Context context, String sessionId, String latestTime, String courseId, String tagType, String tagValue) {
        AppFactory.instance().goPage(context,
                String.format("cmp://com.nd.sdp.component.e-exercise-course/result?session_id=%1$s&latest_time=%2$s&course_id=%3$s&tag_type=%4$s&tag_value=%5$s",sessionId,latestTime,courseId,tagType,tagValue));
    }

    public static void gotoResponseResult(Context context, String sessionId, String latestTime, String courseId) {
        AppFactory.instance().goPage(context,
                String.format("cmp://com.nd.sdp.component.e-exercise-course/smart_result?session_id=%1$s&latest_time=%2$s&course_id=%3$s",sessionId,latestTime,courseId));
    }

}
