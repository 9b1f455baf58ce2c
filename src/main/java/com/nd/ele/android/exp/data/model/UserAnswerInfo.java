/*
 * Carries one user's answer to one question as Jackson reads it from or writes it to JSON. It is
 * Serializable, so the whole object can be passed on. Each private field is bound to a snake_case
 * key by @JsonProperty and has a plain getter and setter. The nested Attachment and Sub types
 * model answer attachments and sub-answers, and each Sub holds its own attachment list.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class UserAnswerInfo implements Serializable {

    @JsonProperty("answer")
    private String answer;
    /**
     * Kept as a long here, while cost_seconds is read back as an int from the UserAnswerBody
     * table.
     */
    @JsonProperty("cost_seconds")
    private long costSeconds;
    /**
     * Both timestamps are kept as raw strings; nothing here parses them.
     */
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("id")
    private String id;
    @JsonProperty("paper_id")
    private String paperId;
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("session_id")
    private String sessionId;
    @JsonProperty("update_time")
    private String updateTime;
    /**
     * user_id is a number in this JSON, whereas the UserAnswerBody table stores user_id as TEXT.
     */
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("user_paper_answer_id")
    private String userPaperAnswerId;
    /**
     * Stays null when the JSON has no such key, so callers must check before iterating.
     */
    @JsonProperty("attachments")
    private List<Attachment> attachments;
    @JsonProperty("subs")
    private List<Sub> subs;

    /**
     * Jackson needs this no-argument constructor to create the object before it fills the fields.
     */
    public UserAnswerInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAnswer() {
        return answer;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public long getCostSeconds() {
        return costSeconds;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public List<Sub> getSubs() {
        return subs;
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

    public void setAnswer(String answer_) {
        answer = answer_;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * up here.
     */
    public void setAttachments(List<Attachment> attachments_) {
        attachments = attachments_;
    }

    public void setCostSeconds(long costSeconds_) {
        costSeconds = costSeconds_;
    }

    public void setCreateTime(String createTime_) {
        createTime = createTime_;
    }

    public void setId(String id_) {
        id = id_;
    }

    public void setPaperId(String paperId_) {
        paperId = paperId_;
    }

    public void setQuestionId(String questionId_) {
        questionId = questionId_;
    }

    public void setSessionId(String sessionId_) {
        sessionId = sessionId_;
    }

    public void setSubs(List<Sub> subs_) {
        subs = subs_;
    }

    public void setUpdateTime(String updateTime_) {
        updateTime = updateTime_;
    }

    public void setUserId(long userId_) {
        userId = userId_;
    }

    public void setUserPaperAnswerId(String userPaperAnswerId_) {
        userPaperAnswerId = userPaperAnswerId_;
    }
    /**
     * Identifies one attached item by an id and a type string.
     */
    public static class Attachment implements Serializable{
        @JsonProperty("id")
        private String id;
        @JsonProperty("type")
        private String type;

        public Attachment() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * A sub-answer holding its text and its own attachments, reusing the outer Attachment type.
     */
    public static class Sub implements Serializable{
        @JsonProperty("attachments")
        private List<Attachment> attachments;
        @JsonProperty("answer")
        private String answer;

        public Sub() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Sets only the answer; attachments stay null.
         */
        public Sub(String answer) {
            this.answer = answer;
        }

        public String getAnswer() {
            return answer;
        }

        public List<Attachment> getAttachments() {
            return attachments;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setAttachments(List<Attachment> attachments) {
            this.attachments = attachments;
        }
    }
}
