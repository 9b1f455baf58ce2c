/*
 * Holds one user's answer to one question, with the time spent, attachments and sub-answers, in a
 * form that Jackson writes to and reads from JSON. It also extends DBFlow's BaseModel. The four
 * fields primaryId, userId, examId and sessionId are marked @JsonIgnore, so they never appear in
 * JSON and are set and read only through their accessors. The nested Attachment and Sub classes
 * carry the attachments and subs arrays, and a Sub can hold attachments of its own.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Tells Jackson to skip any property named modelAdapter when reading and writing, so no such key
 * is written out or expected.
 */
@JsonIgnoreProperties("modelAdapter")
public class UserAnswerBody extends BaseModel implements Serializable{
    /**
     * Reads as 0 until setPrimaryId is called, because JSON never supplies this field.
     */
    @JsonIgnore
    private long   primaryId ;
    @JsonIgnore
    private String userId    ;
    @JsonIgnore
    private String examId    ;
    @JsonIgnore
    private String sessionId ;
    /**
     * Holds the top-level answer as a single String. Its format is not checked here, and it is
     * null when the JSON omits it.
     */
    @JsonProperty("answer")
    private String answer    ;
    @JsonProperty("cost_seconds")
    private int costSeconds;
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("attachments")
    private List<Attachment> attachments;
    /**
     * Stays null unless the JSON has a subs array or setSubs is called. An answer can carry both a
     * top-level answer and subs, and nothing here keeps the two consistent.
     */
    @JsonProperty("subs")
    private List<Sub> subs;

    public UserAnswerBody() {
        // Never runs; only keeps a reference to the hotfix Hack class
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

    public int getCostSeconds() {
        return costSeconds;
    }

    public String getExamId() {
        return examId;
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

    public List<Sub> getSubs() {
        return subs;
    }

    public String getUserId() {
        return userId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setExamId(String examId) {
        this.examId = examId;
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

    public void setSubs(List<Sub> subs) {
        this.subs = subs;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Identifies one attachment by an id and a type string, both free-form and unchecked. The same
     * class is used for the top-level answer's attachments and for each Sub's attachments.
     */
    public static class Attachment {
        @JsonProperty("id")
        private String id ;
        @JsonProperty("type")
        private String type ;

        public Attachment() {
            // Never runs; only keeps a reference to the hotfix Hack class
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
     * One sub-answer, with its own answer text and attachment list bound to the same JSON keys the
     * outer class uses.
     */
    public static class Sub {
        @JsonProperty("answer")
        private String           answer;
        @JsonProperty("attachments")
        private List<Attachment> attachments;

        public Sub() {
            // Never runs; only keeps a reference to the hotfix Hack class
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Sets only answer and leaves attachments null, so callers that need attachments must call
         * setAttachments afterwards.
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
