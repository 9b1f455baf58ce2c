/*
 * Holds the outcome of one user's exam session as returned in JSON. It records counts of answered,
 * correct and total questions, along with accuracy, score, a pass flag, status and timing values.
 * It also holds the ids that link the session to an exam, a paper, an answer record and a mark
 * record. Jackson fills the private fields through their @JsonProperty keys, and the class offers
 * only getters and is not Serializable, unlike most models beside it.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ResultUserExamSession {
    @JsonProperty("accuracy")
    private int     accuracy               ;
    @JsonProperty("answer_question_number")
    private int     answerQuestionNumber   ;
    @JsonProperty("correct_question_number")
    private int     correctQuestionNumber  ;
    /**
     * costTime and fixCostTime are plain ints with no unit fixed in this class, and both read as 0
     * when their keys are absent.
     */
    @JsonProperty("cost_time")
    private int     costTime               ;
    /**
     * All times here are kept as the raw JSON strings, and this class does no parsing or format
     * check on them.
     */
    @JsonProperty("create_time")
    private String  createTime             ;
    @JsonProperty("exam_id")
    private String  examId                 ;
    @JsonProperty("fix_cost_time")
    private int     fixCostTime            ;
    @JsonProperty("id")
    private String  id                     ;
    @JsonProperty("mark_time")
    private String  markTime               ;
    @JsonProperty("paper_id")
    private String  paperId                ;
    /**
     * A missing passed key reads as false, which is the same value a failed session gives.
     */
    @JsonProperty("passed")
    private boolean passed                 ;
    @JsonProperty("score")
    private double  score                  ;
    /**
     * Status is an int code whose meanings are not defined in this class, and a missing key reads
     * as 0.
     */
    @JsonProperty("status")
    private int     status                 ;
    @JsonProperty("submit_time")
    private String  submitTime             ;
    @JsonProperty("total_question_number")
    private int     totalQuestionNumber    ;
    @JsonProperty("update_time")
    private String  updateTime             ;
    /**
     * Held as a long, unlike the String userId in UserAnswerBody, so comparing the two needs a
     * conversion.
     */
    @JsonProperty("user_id")
    private long    userId                 ;
    @JsonProperty("user_paper_answer_id")
    private String  userPaperAnswerId      ;
    @JsonProperty("user_paper_mark_id")
    private String  userPaperMarkId        ;

    public ResultUserExamSession() {
        // Never runs; only keeps a reference to the hotfix Hack class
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

    public int getCorrectQuestionNumber() {
        return correctQuestionNumber;
    }

    public int getCostTime() {
        return costTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExamId() {
        return examId;
    }

    public int getFixCostTime() {
        return fixCostTime;
    }

    public String getId() {
        return id;
    }

    public String getMarkTime() {
        return markTime;
    }

    public String getPaperId() {
        return paperId;
    }

    public boolean isPassed() {
        return passed;
    }

    public double getScore() {
        return score;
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

    public long getUserId() {
        return userId;
    }

    public String getUserPaperAnswerId() {
        return userPaperAnswerId;
    }

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }
}
