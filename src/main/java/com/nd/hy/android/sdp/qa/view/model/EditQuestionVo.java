package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Request body for changing a question; the question id goes in the path and is not sent.
 */
public class EditQuestionVo implements Serializable {

    @JsonIgnore
    private String questionId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("content")
    private String content;

    public String getQuestionId() {
        return questionId;
    }
}
