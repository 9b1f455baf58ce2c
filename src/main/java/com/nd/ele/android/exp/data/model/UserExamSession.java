/*
 * Describes one user's attempt at an exam as the JSON gives it: answering progress, marking
 * results, timing and the paper taken. Jackson fills the private fields from their @JsonProperty
 * keys, and the class exposes getters only. It is Serializable and holds a nested Paper.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserExamSession implements Serializable {

    /**
     * The JSON key is plain id, but the field and its getter call it userExamSessionId.
     */
    @JsonProperty("id")
    private String userExamSessionId;
    @JsonProperty("user_paper_answer_id")
    private String userPaperAnswerId;
    @JsonProperty("paper_id")
    private String paperId;
    @JsonProperty("exam_id")
    private String examId;
    /**
     * cost_time and fix_cost_time are two separate durations, both kept as longs.
     */
    @JsonProperty("cost_time")
    private long costTime;
    @JsonProperty("fix_cost_time")
    private long fixCostTime;
    /**
     * Question counts are ints, and nothing here checks that the answered or correct counts stay
     * within the total.
     */
    @JsonProperty("answer_question_number")
    private int answerQuestionNumber;
    @JsonProperty("total_question_number")
    private int totalQuestionNumber;
    @JsonProperty("correct_question_number")
    private int correctQuestionNumber;
    @JsonProperty("continuous_correct_question_number")
    private int continuousCorrectQuestionNumber;
    /**
     * accuracy is an int while score is a double, so only score can hold fractions.
     */
    @JsonProperty("accuracy")
    private int accuracy;
    @JsonProperty("score")
    private double score;
    @JsonProperty("status")
    private int status;
    @JsonProperty("passed")
    private boolean passed;
    /**
     * Every time value in this class is a raw string that is left unparsed.
     */
    @JsonProperty("submit_time")
    private String submitTime;
    @JsonProperty("user_paper_mark_id")
    private String userPaperMarkId;
    @JsonProperty("mark_time")
    private String markTime;
    @JsonProperty("scored_time")
    private String scoredTime;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("user_id")
    private long userId;
    /**
     * Java serialization of this object also requires the Paper it holds to be serializable.
     */
    @JsonProperty("paper")
    private Paper paper;

    /**
     * No-argument constructor for Jackson.
     */
    public UserExamSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getAccuracy() {
        return accuracy;
    }

    public int getAnswerQuestionNumber() {
        return answerQuestionNumber;
    }

    public int getContinuousCorrectQuestionNumber() {
        return continuousCorrectQuestionNumber;
    }

    public int getCorrectQuestionNumber() {
        return correctQuestionNumber;
    }

    public long getCostTime() {
        return costTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExamId() {
        return examId;
    }

    public long getFixCostTime() {
        return fixCostTime;
    }

    public String getMarkTime() {
        return markTime;
    }

    public Paper getPaper() {
        return paper;
    }

    public String getPaperId() {
        return paperId;
    }

    public double getScore() {
        return score;
    }

    public String getScoredTime() {
        return scoredTime;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public int getTotalQuestionNumber() {
        return totalQuestionNumber;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserExamSessionId() {
        return userExamSessionId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserPaperAnswerId() {
        return userPaperAnswerId;
    }

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }

    /**
     * The boolean getter uses the is prefix, while the field annotation keeps the JSON key as
     * passed.
     */
    public boolean isPassed() {
        return passed;
    }
}
