/*
 * Describes when answer analysis may be viewed. "strategy" is an int code, with five named values
 * declared here, and "start_time" and "end_time" are kept as unparsed strings from the JSON reply.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 解析策略
 */
public class AnalysisStrategy implements Serializable {

    //不允许查看
    public static final int NOT_ALLOWED = 0;
    //交卷后
    public static final int AFTER_SUBMIT = 1;
    //作答机会用完
    public static final int CHANCE_RUN_OUT = 2;
    //固定时间
    public static final int TIME_LIMIT = 3;
    //考试时长
    public static final int DURATION_LIMIT = 4;

    /**
     * The times stay strings; no parsing or comparison with the current time is done in this
     * class.
     */
    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("start_time")
    private String startTime;

    /**
     * Primitive int, so a reply without "strategy" yields 0, the same value as NOT_ALLOWED.
     */
    @JsonProperty("strategy")
    private int strategy;

    public AnalysisStrategy() {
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

    public int getStrategy() {
        return strategy;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }
}
