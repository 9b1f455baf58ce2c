package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An exam of the centre as the user sees it: its times (ISO 8601; answering ends at end_answer_time,
 * the retake window after end_time), how it is enrolled in (enroll_type 0 open, 1, 2 and 5 by the
 * enrolment form shown on the page, 4 by a list), the user's enrolment and the user's state in it
 * (status: 0 disabled, 1 waiting, 4, 32 and 112 may start, 8 answering, 16 and 80 waiting for
 * marks, 64 and 96 finished, 101 time out).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamDetail implements Serializable {

    @JsonProperty("exam_id")
    private String examId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("begin_time")
    private String beginTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("end_answer_time")
    private String endAnswerTime;

    @JsonProperty("enroll_type")
    private int enrollType;

    @JsonProperty("accessed")
    private Boolean accessed;

    @JsonProperty("user_enroll_info")
    private EnrollInfo userEnrollInfo;

    @JsonProperty("reward_ranking_able")
    private boolean rewardRankingAble;

    @JsonProperty("status")
    private int status;

    @JsonProperty("user_exam_data")
    private UserExamData userExamData;

    @JsonProperty("offline_exam")
    private boolean offlineExam;

    public String getExamId() {
        return examId;
    }

    public String getTitle() {
        return title;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndAnswerTime() {
        return endAnswerTime;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public Boolean getAccessed() {
        return accessed;
    }

    public EnrollInfo getUserEnrollInfo() {
        return userEnrollInfo;
    }

    public boolean isRewardRankingAble() {
        return rewardRankingAble;
    }

    public int getStatus() {
        return status;
    }

    public UserExamData getUserExamData() {
        return userExamData;
    }

    public boolean isOfflineExam() {
        return offlineExam;
    }

    /** The user's current answering of the exam: when it must be finished (ISO 8601). */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserExamData implements Serializable {

        @JsonProperty("finish_time")
        private String finishTime;

        public String getFinishTime() {
            return finishTime;
        }
    }
}
