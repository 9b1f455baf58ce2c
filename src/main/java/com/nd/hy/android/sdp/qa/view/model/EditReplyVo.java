package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Request body for changing an answer. The answer id goes in the path, and the index is the row
 * of the answer in the detail list; neither is sent.
 */
public class EditReplyVo implements Serializable {

    @JsonIgnore
    private String replyId;

    @JsonIgnore
    private int index;

    @JsonProperty("question_id")
    private String questionId;

    @JsonProperty("content")
    private String content;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
