/*
 * Stand-in for the maker's e-learning exam data library (not served): a user's answer to one question of
 * an exam session, as saved locally and on the exam service.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAnswer implements Serializable {

    @JsonProperty("question_id")
    private String mQuestionId;
    @JsonProperty("answer")
    private String mAnswer;

    public UserAnswer() {
    }

    public UserAnswer(String questionId, String answer) {
        mQuestionId = questionId;
        mAnswer = answer;
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public String getAnswer() {
        return mAnswer;
    }
}
