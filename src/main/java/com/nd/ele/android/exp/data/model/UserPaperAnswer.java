/*
 * Holds one user's answer record for a paper, with Jackson mapping snake_case JSON keys onto
 * private fields that only getters expose. It also works out a usable latest-answer timestamp. The
 * static helpers first parse latestAnswerTime with TimeUtils.formatLong. If that gives zero or a
 * negative number, they fall back to submitTime. The string helper only formats that long result,
 * so both helpers always agree.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a primitive or a String, so Java serialization needs
 * no extra handling for this class.
 */
public class UserPaperAnswer implements Serializable {

    public static final int UN_START = 0;   //未开始
    public static final int ANSWERING = 1;  //作答中
    public static final int FINISHED = 2;   //已完成
    public static final int PAUSED = 3;     //暂停

    @JsonProperty("answer_time")
    private int answerTime;
    @JsonProperty("done_count")
    private int doneCount;
    @JsonProperty("pause_time")
    private String pauseTime;
    @JsonProperty("pause_last_time")
    private long pauseLastTime;

    @JsonProperty("id")
    private String id;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("session_id")
    private String sessionId;
    @JsonProperty("paper_id")
    private String paperId;
    /**
     * The constants above name the values 0 to 3 for comparisons against this raw int. Nothing in
     * this class limits the value to that range.
     */
    @JsonProperty("status")
    private int status;
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("latest_answer_time")
    private String latestAnswerTime;
    @JsonProperty("submit_time")
    private String submitTime;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("context_id")
    private String contextId;

    public UserPaperAnswer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public String getContextId() {
        return contextId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getLatestAnswerTime() {
        return latestAnswerTime;
    }

    public String getPaperId() {
        return paperId;
    }

    public long getPauseLastTime() {
        return pauseLastTime;
    }

    public String getPauseTime() {
        return pauseTime;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }
    /**
     * Parses latestAnswerTime to a long. If the result is zero or less, it logs a warning and
     * returns the parsed submitTime instead. For example, if formatLong gives 0 for the latest
     * time and 1500 for the submit time, the method returns 1500. If the submit time is also
     * non-positive, that value is returned unchanged. The argument is dereferenced at once, so it
     * must not be null.
     */
    public static long getFinialLatestAnswerTime(UserPaperAnswer userPaperAnswer){
        long userLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getLatestAnswerTime());
        if (userLatestAnswerTime <= 0) {
            ExpLog.w("UserPaperAnswer", "userLatestAnswerTime invalid. use submitTime replace.");
            userLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getSubmitTime());
        }
        return  userLatestAnswerTime;
    }
    /**
     * Gives the decimal string of the value above, so a fallback result of 0 becomes "0", never
     * null.
     */
    public static String getFinialLatestAnswerTimeStr(UserPaperAnswer userPaperAnswer){
        return String.valueOf(getFinialLatestAnswerTime(userPaperAnswer));
    }
}
