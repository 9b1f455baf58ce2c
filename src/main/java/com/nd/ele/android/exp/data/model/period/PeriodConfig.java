/*
 * Describes when a periodic exam repeats. The type code is compared against the four constants for
 * one-time, weekly, monthly or custom schedules. The week and month lists hold the chosen weekday
 * and day numbers, and timeFrames holds start and end time strings. Each list is null if its key
 * is missing from the JSON.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 周期性考试周期配置
 */
public class PeriodConfig {
    public static final int ONE_TIME = 0;//只执行一次
    public static final int PER_WEEK = 1;//按星期,每周
    public static final int PER_MONTH = 2;//按月,每月
    public static final int CUSTOM = 3;//自定义


    @JsonProperty("month")
    private List<Integer> month;//日期
    @JsonProperty("time_frames")
    private List<TimeFramesItem> timeFrames;//时间
    @JsonProperty("type")
    private int type;//类型,对应上面的常量
    @JsonProperty("week")
    private List<Integer> week;//星期

    public PeriodConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Integer> getMonth() {
        return month;
    }

    public List<TimeFramesItem> getTimeFrames() {
        return timeFrames;
    }

    public int getType() {
        return type;
    }

    public List<Integer> getWeek() {
        return week;
    }

    /**
     * Serializable on its own, unlike the outer PeriodConfig, so time frames can go through Java
     * serialization without the config that holds them. Times stay as raw strings, and parsing
     * them is left to callers.
     */
    public static class TimeFramesItem implements Serializable{
        @JsonProperty("end_time")
        private String endTime;
        @JsonProperty("start_time")
        private String startTime;

        public TimeFramesItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
