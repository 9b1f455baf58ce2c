/*
 * Places a PK against the server clock as waiting, joinable or finished, and gives the seconds
 * left until the boundary of that state. Time strings become milliseconds through
 * TimeUtils.formatLong, and "now" comes from ServerTimeUtils, not the device clock. getSurplusTime
 * takes the type as a parameter, so the type and times passed must agree: WAITING counts down to
 * the start, JOIN to the end, and FINISH gives 0.
 */
package com.nd.ele.android.exp.pk.common.helper;

import android.text.TextUtils;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * Pk时间类型助手
 */
public class PkTimeZoneTypeHelper {

    /**
     * 计算考试所处的时间段类型
     *
     * @param pkStartTime 开始时间
     * @param pkEndTime   结束时间
     * @return 考试时间段类型
     */
    public static PkTimeZoneType getExamTimeZoneType(String pkStartTime, String pkEndTime) {
        long currentTime = ServerTimeUtils.getServerTimeMillis();
        long beginTime = TimeUtils.formatLong(pkStartTime);
        long endTime = TimeUtils.formatLong(pkEndTime);

        // 转换为秒级别
        long currentTimeSeconds = currentTime / 1000;
        long beginTimeSeconds = beginTime / 1000;
        long endTimeSeconds = endTime / 1000;

        Ln.d("currentTime:%1$d; beginTime:%2$d; endTime:%3$d;", currentTimeSeconds,
                beginTimeSeconds, endTimeSeconds);

        // Comparison is in truncated whole seconds, and an end parsed to zero or less counts as no
        // end; e.g. now 10,400 ms and begin 10,900 ms both become 10 s, so the PK is already JOIN.
        if (currentTimeSeconds >= beginTimeSeconds && (currentTimeSeconds < endTimeSeconds ||
                endTimeSeconds <= 0)) {
            // 当前时间处于考试时间段内
            return PkTimeZoneType.JOIN;
        } else if (currentTimeSeconds < beginTimeSeconds) {
            // 未到开始时间
            return PkTimeZoneType.WAITING;
        } else {
            // 已结束
            return PkTimeZoneType.FINISH;
        }
    }

    /**
     * 获取剩余时间
     *
     * @param pkTimeZoneType 考试时间段
     * @param pkStartTime    开始时间
     * @param pkEndTime      结束时间
     * @return 剩余时间，秒级
     */
    public static long getSurplusTime(PkTimeZoneType pkTimeZoneType, String pkStartTime, String
            pkEndTime) {
        long currentTimeMillis = ServerTimeUtils.getServerTimeMillis();
        long startTimeMillis;
        long endTimeMillis;
        long result = 0;

        // -1 marks unusable server time, kept distinct from 0, which means no time left.
        if (currentTimeMillis <= 0) {
            // 时间异常
            return -1;
        }

        switch (pkTimeZoneType) {
            case WAITING:
                // 时间段未到
                if (TextUtils.isEmpty(pkStartTime)) {
                    // 开始时间为空，异常
                    return -1;
                }

                startTimeMillis = TimeUtils.formatLong(pkStartTime);
                // The clock is read again here, so the value can be slightly later than the one
                // checked above.
                result = startTimeMillis - ServerTimeUtils.getServerTimeMillis();
                break;
            case JOIN:
                // 时间段进行中
                if (TextUtils.isEmpty(pkEndTime)) {
                    // 结束时间为空，表示考试没有结束时间
                    // 不需要处理考试结束，异常
                    return -1;
                }
                endTimeMillis = TimeUtils.formatLong(pkEndTime);
                result = endTimeMillis - ServerTimeUtils.getServerTimeMillis();
                break;
            // A finished PK keeps result at 0.
            case FINISH:
                // 时间段已结束
                break;
            default:
                break;
        }

        // A boundary already passed gives a negative value, clamped to 0; integer division then
        // truncates, so 2,999 ms returns 2.
        result = result >= 0 ? result : 0;
        // 转化为秒级别
        return result / 1000;
    }

    /**
     * A missing end time always allows joining, and the start time is not checked; otherwise whole
     * seconds are compared, so now 5,999 ms against an end of 5,000 ms gives 5 < 5, false.
     */
    public static boolean canJoinNow(String pkEndTime) {
        return TextUtils.isEmpty(pkEndTime) || ServerTimeUtils.getServerTimeMillis() / 1000 <
                TimeUtils.formatLong(pkEndTime) / 1000;
    }
}
