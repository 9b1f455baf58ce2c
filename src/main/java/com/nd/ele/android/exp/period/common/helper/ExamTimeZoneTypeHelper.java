/*
 * Works out which phase an exam is in and how many seconds remain in that phase, comparing server
 * time with the enrollment start, the enrollment end and a challenge duration. Every method reads
 * the clock through ServerTimeUtils and parses time strings with DateUtils.formatLong, dividing by
 * 1000 to work in whole seconds. getExamTimeZoneType picks the phase, and getSurplusTime takes
 * that phase to choose which boundary to count down to. The class keeps no state; all its methods
 * are static.
 */
package com.nd.ele.android.exp.period.common.helper;

import android.text.TextUtils;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.period.common.type.ExamTimeZoneType;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ExamTimeZoneTypeHelper {

    public ExamTimeZoneTypeHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 是否可以选择报名
     * @param beginTime 开始报名时间
     * @return true/可以选择报名
     */
    public static boolean canJoinNow(String beginTime) {
        // An empty start time means enrollment has no lower limit, so it is open at once.
        if (TextUtils.isEmpty(beginTime)) {
            return true;
        }
        // Both sides are cut to whole seconds before comparing, so this is true from beginTime on.
        long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
        return currentTime >= DateUtils.formatLong(beginTime) / 1000;
    }

    /** 当前时间是否在挑战时间内
     * @param beginTime 挑战时间的开始时间
     * @param duration 挑战时间的时间段
     * @return true/在挑战时间内
     */
    public static boolean canChallengeNow(String beginTime, long duration) {
        // The window is half-open in seconds, with duration added straight to seconds: begin=1000
        // and duration=60 give true for 1000 through 1059.
        long currentTime = ServerTimeUtils.getServerTimeMillis()/1000;
        long begin = DateUtils.formatLong(beginTime)/1000;
        return currentTime >= begin && currentTime < (begin+duration);
    }

    /** 获取时间段（共四个状态） 报名 预约 挑战 结束
     * @param beginTime 报名开始时间
     * @param endTime 报名结束时间（也是挑战开始时间）
     * @param duration 挑战时间段
     * @return 当前时间所处阶段
     */
    public static ExamTimeZoneType getExamTimeZoneType(String beginTime, String endTime, long duration) {
        long currentTime = ServerTimeUtils.getServerTimeMillis()/1000;
        long bt = DateUtils.formatLong(beginTime)/1000;
        long et = DateUtils.formatLong(endTime)/1000;

        Ln.d("currentTime:%1$d; beginTime:%2$d; endTime:%3$d;", currentTime, bt, et);
        // JOIN is checked first, so an end time that parses to zero or less leaves enrollment open
        // for good and never reaches CHALLENGE.
        if (currentTime >= bt && (currentTime < et || et <= 0)) {
            return ExamTimeZoneType.JOIN;
        } else if (currentTime < bt) {
            return ExamTimeZoneType.APPOINT;
        } else if (currentTime >= et && (currentTime < et+duration)) {
            return ExamTimeZoneType.CHALLENGE;
        } else {
            return ExamTimeZoneType.FINISH;
        }
    }

    /** 根据时间段，返回剩余时间（s）
     * @param type 当前时间所处阶段
     * @param beginTime 报名开始时间
     * @param endTime 挑战开始时间
     * @param duration 挑战时间段
     * @return 剩余时间
     */
    public static long getSurplusTime(ExamTimeZoneType type, String beginTime, String endTime, long duration) {
        // -1 is returned when server time is not yet known (not positive) or when the boundary a
        // phase needs is empty.
        long ms = -1;
        if (ServerTimeUtils.getServerTimeMillis() > 0) {
            ms = 0;
            // FINISH has no case, so it keeps ms=0 and the method returns 0.
            switch (type) {
                case APPOINT:
                    if (TextUtils.isEmpty(beginTime)) {
                        return -1;
                    } else {
                        ms = DateUtils.formatLong(beginTime) - ServerTimeUtils.getServerTimeMillis();
                    }
                    break;
                case JOIN:
                    if (TextUtils.isEmpty(endTime)) {
                        return -1;
                    } else {
                        ms = DateUtils.formatLong(endTime) - ServerTimeUtils.getServerTimeMillis();
                    }
                    break;
                case CHALLENGE:
                    if (TextUtils.isEmpty(endTime) || duration <= 0) {
                        return -1;
                    } else {
                        // duration is in seconds, so it is scaled to milliseconds before the end
                        // time is added.
                        ms = DateUtils.formatLong(endTime) + duration * 1000 - ServerTimeUtils.getServerTimeMillis();
                    }
                    break;
            }
            // A boundary already passed gives 0 instead of a negative value; the result is then
            // cut to whole seconds, so 2500 ms becomes 2.
            ms = ms >= 0 ? ms : 0;
            ms = ms/1000;
        }
        return ms;
    }


}
