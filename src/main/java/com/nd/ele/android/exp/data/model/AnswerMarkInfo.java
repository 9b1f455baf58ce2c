/*
 * Records whether marking is finished for one question in one session for a user, as a DBFlow
 * BaseModel row in the AnswerMarkInfo table. The convenience constructor stamps the user id. The
 * no-arg constructor and setters are what AnswerMarkInfo_Adapter uses to fill an instance from a
 * cursor.
 */
package com.nd.ele.android.exp.data.model;

import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * AnswerInfo 批改信息
 *
 */
public class AnswerMarkInfo extends BaseModel implements Serializable {

    /**
     * Autoincrement key; it stays 0 until insertion, when the adapter writes the generated id back
     * through setPrimaryId.
     */
    private long primaryId;

    /**
     * 问题 Id
     */
    private String questionId;

    /**
     * 考试 Id
     */
    private String sessionId;

    /**
     * 用户 Id
     */
    private String userId;

    /**
     * 是否批改完成
     */
    private boolean mark;


    public AnswerMarkInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AnswerMarkInfo(String questionId, String sessionId, boolean mark) {
        this.questionId = questionId;
        this.sessionId = sessionId;
        // The id UcManagerUtil.getUserId() returns at construction is stored once and never
        // re-read; changing the owner later needs setUserId.
        userId = UcManagerUtil.getUserId();
        this.mark = mark;

    }

    public boolean getMark() {
        return mark;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
