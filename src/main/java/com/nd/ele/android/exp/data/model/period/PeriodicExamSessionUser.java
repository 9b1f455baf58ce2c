/*
 * Records one user's results within one periodic exam round, as sent by the server. That covers
 * whether they passed, the average and highest scores, the highest accuracy, how long the best
 * attempt took and which user session produced it. It also covers the latest submit time and the
 * number of sessions taken. Jackson fills the private fields, and only getters expose them.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PeriodicExamSessionUser {
    @JsonProperty("passed")
    private boolean passed;
    /**
     * Scores are double, so averages can be fractional, while highest accuracy is an int.
     */
    @JsonProperty("average_score")
    private double averageScore;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("highest_accuracy")
    private int highestAccuracy;
    @JsonProperty("highest_score")
    private double highestScore;
    @JsonProperty("highest_score_cost_time")
    private int highestScoreCostTime;
    /**
     * Refers to the best-scoring user exam session only by its string id. The session object
     * itself is not embedded here.
     */
    @JsonProperty("highest_score_user_exam_session_id")
    private String highestScoreUserExamSessionId;
    /**
     * This id is an int, while every other id field in this package is a String.
     */
    @JsonProperty("id")
    private int id;
    @JsonProperty("latest_submit_time")
    private String latestSubmitTime;
    @JsonProperty("periodic_exam_session_id")
    private String periodicExamSessionId;
    @JsonProperty("user_exam_session_count")
    private int userExamSessionCount;
    @JsonProperty("user_id")
    private long userId;

    public PeriodicExamSessionUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public double getAverageScore() {
        return averageScore;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public int getHighestAccuracy() {
        return highestAccuracy;
    }

    public double getHighestScore() {
        return highestScore;
    }

    public int getHighestScoreCostTime() {
        return highestScoreCostTime;
    }

    public String getHighestScoreUserExamSessionId() {
        return highestScoreUserExamSessionId;
    }

    public int getId() {
        return id;
    }

    public String getLatestSubmitTime() {
        return latestSubmitTime;
    }

    public String getPeriodicExamSessionId() {
        return periodicExamSessionId;
    }

    public int getUserExamSessionCount() {
        return userExamSessionCount;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Primitive boolean, so a missing passed key reads as false, the same as a failed result.
     */
    public boolean isPassed() {
        return passed;
    }
}
