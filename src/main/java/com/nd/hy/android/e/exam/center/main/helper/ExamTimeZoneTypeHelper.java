package com.nd.hy.android.e.exam.center.main.helper;

import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * The time zone of an exam by the server's clock: before the begin time APPOINT, until the end
 * time JOIN (no end time: open), then until the end of answering CHALLENGE, then FINISH.
 */
public class ExamTimeZoneTypeHelper {

    public static ExamTimeZoneType getExamTimeZoneType(String beginTime, String endTime, String endAnswerTime) {
        long now = ServerTimeUtils.getServerTimeMillis();
        long end = DateUtil.formatLong(endTime);
        if (now < DateUtil.formatLong(beginTime)) {
            return ExamTimeZoneType.APPOINT;
        } else if (end <= 0 || now < end) {
            return ExamTimeZoneType.JOIN;
        } else if (canChallengeNow(endTime, endAnswerTime)) {
            return ExamTimeZoneType.CHALLENGE;
        }
        return ExamTimeZoneType.FINISH;
    }

    /** Whether the server's time is in the retake window, from the end time until the end of answering. */
    public static boolean canChallengeNow(String endTime, String endAnswerTime) {
        long now = ServerTimeUtils.getServerTimeMillis();
        return now >= DateUtil.formatLong(endTime) && now < DateUtil.formatLong(endAnswerTime);
    }
}
